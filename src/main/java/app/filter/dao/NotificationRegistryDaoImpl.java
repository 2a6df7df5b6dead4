/*
 * Stores captured notifications in a Room table and reads them back as NotificationRegistryEntity
 * objects. Writes go through two objects that are built once in the constructor and then reused.
 * One is an EntityInsertionAdapter whose bind step maps each entity field to a positional
 * parameter; the other is a SharedSQLiteStatement that deletes rows by age. Each public method
 * wraps its work in a Callable and passes it to CoroutinesRoom.execute with the caller's
 * Continuation. The insert and the delete run inside an explicit transaction; the single read does
 * not. The INSERT column list, the bind indices and the cursor mapping must stay in step with each
 * other.
 */
package app.filter.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;
import entity.NotificationRegistryEntity;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class NotificationRegistryDaoImpl implements NotificationRegistryDao
{
    private final RoomDatabase database;
    /**
     * Built once, so its compiled INSERT is reused by every call to insertNotification.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * acquire() hands out the compiled DELETE and release() must follow each use so that the next
     * caller can get it back.
     */
    private final SharedSQLiteStatement deleteAdapter;
    
    public NotificationRegistryDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // OR ABORT makes any constraint violation throw and undo this statement, rather
                // than replacing or skipping the row.
                return "INSERT OR ABORT INTO `NotificationRegistryEntity` (`id`,`title`,`appName`,`subtitle`,`timestamp`,`icon`,`iconFilePath`,`packageName`,`isOngoing`,`largeIcon`,`largeIconFilePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
            
            // Untyped adapter callback forwarded to the typed binder
            @Override
            protected void bind(final SupportSQLiteStatement statement, final Object entity) {
                this.bindEntity(statement, (NotificationRegistryEntity)entity);
            }
            
            // Bind positions are 1-based and follow the column list in createQuery: id is 1, title
            // 2, and so on up to largeIconFilePath at 11. Reordering one side without the other
            // would store values in the wrong columns.
            protected void bindEntity(final SupportSQLiteStatement statement, final NotificationRegistryEntity entity) {
                // Each nullable field is checked and bound with bindNull when it is absent, so a
                // null field becomes SQL NULL in its column.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getAppName() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, entity.getAppName());
                }
                if (entity.getSubtitle() == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, entity.getSubtitle());
                }
                // timestamp is a primitive long, so it is bound without a null check.
                statement.bindLong(5, entity.getTimestamp());
                if (entity.getIcon() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindBlob(6, entity.getIcon());
                }
                if (entity.getIconFilePath() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, entity.getIconFilePath());
                }
                if (entity.getPackageName() == null) {
                    statement.bindNull(8);
                }
                else {
                    statement.bindString(8, entity.getPackageName());
                }
                // Booleans are stored as 0/1
                statement.bindLong(9, entity.isOngoing() ? 1 : 0);
                if (entity.getLargeIcon() == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindBlob(10, entity.getLargeIcon());
                }
                if (entity.getLargeIconFilePath() == null) {
                    statement.bindNull(11);
                }
                else {
                    statement.bindString(11, entity.getLargeIconFilePath());
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The comparison is inclusive: with rows at 100, 200 and 300, deleteOlderThan(200)
                // removes the first two and keeps 300.
                return "DELETE FROM notificationRegistryEntity WHERE timestamp <= ?";
            }
        };
    }
    
    /**
     * No converters are needed, since byte[] is bound as a blob, the boolean as an integer and the
     * rest as strings or longs.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
    
    @Override
    public Object getLatestNotification(final Continuation continuation) {
        // The lower-case table name still matches because SQLite table names are case-insensitive;
        // the newest timestamp comes first and at most one row is returned.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notificationregistryentity ORDER BY timestamp DESC LIMIT 1", 0);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        // Not run in a transaction; the Continuation receives the mapped entity, or null when the
        // table is empty.
        return CoroutinesRoom.execute(this.database, false, signal, new Callable() {
            @Override
            public NotificationRegistryEntity call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Columns are found by name, so the order of SELECT * does not matter; a
                    // missing column throws instead of mis-mapping a field.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int appNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
                    final int subtitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                    final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    final int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
                    final int iconFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconFilePath");
                    final int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                    final int isOngoingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isOngoing");
                    final int largeIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "largeIcon");
                    final int largeIconFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "largeIconFilePath");
                    NotificationRegistryEntity entity = null;
                    // With no row the table is empty, and entity stays null.
                    if (cursor.moveToFirst()) {
                        String id;
                        if (cursor.isNull(idIndex)) {
                            id = null;
                        }
                        else {
                            id = cursor.getString(idIndex);
                        }
                        String title;
                        if (cursor.isNull(titleIndex)) {
                            title = null;
                        }
                        else {
                            title = cursor.getString(titleIndex);
                        }
                        String appName;
                        if (cursor.isNull(appNameIndex)) {
                            appName = null;
                        }
                        else {
                            appName = cursor.getString(appNameIndex);
                        }
                        String subtitle;
                        if (cursor.isNull(subtitleIndex)) {
                            subtitle = null;
                        }
                        else {
                            subtitle = cursor.getString(subtitleIndex);
                        }
                        // timestamp and isOngoing are read without null checks, matching their
                        // primitive types in the entity constructor.
                        final long timestamp = cursor.getLong(timestampIndex);
                        byte[] icon;
                        if (cursor.isNull(iconIndex)) {
                            icon = null;
                        }
                        else {
                            icon = cursor.getBlob(iconIndex);
                        }
                        String iconFilePath;
                        if (cursor.isNull(iconFilePathIndex)) {
                            iconFilePath = null;
                        }
                        else {
                            iconFilePath = cursor.getString(iconFilePathIndex);
                        }
                        String packageName;
                        if (cursor.isNull(packageNameIndex)) {
                            packageName = null;
                        }
                        else {
                            packageName = cursor.getString(packageNameIndex);
                        }
                        // Reverses the 0/1 encoding from bindEntity, and any non-zero stored value
                        // reads as true.
                        final boolean ongoing = cursor.getInt(isOngoingIndex) != 0;
                        byte[] largeIcon;
                        if (cursor.isNull(largeIconIndex)) {
                            largeIcon = null;
                        }
                        else {
                            largeIcon = cursor.getBlob(largeIconIndex);
                        }
                        String largeIconFilePath;
                        if (cursor.isNull(largeIconFilePathIndex)) {
                            largeIconFilePath = null;
                        }
                        else {
                            largeIconFilePath = cursor.getString(largeIconFilePathIndex);
                        }
                        // The argument order mirrors the column order of the INSERT.
                        entity = new NotificationRegistryEntity(id, title, appName, subtitle, timestamp, icon, iconFilePath, packageName, ongoing, largeIcon, largeIconFilePath);
                    }
                    return entity;
                }
                finally {
                    // Runs even when mapping throws, so the cursor is closed and the pooled query
                    // is returned.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
    
    @Override
    public Object deleteOlderThan(final long timestamp, final Continuation continuation) {
        // true asks Room to run the callable in its transaction context; the explicit begin and
        // end below keep the delete inside one transaction.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement statement = NotificationRegistryDaoImpl.this.deleteAdapter.acquire();
                // The statement is shared, so the cutoff is bound again on every call, before the
                // transaction starts.
                statement.bindLong(1, timestamp);
                try {
                    NotificationRegistryDaoImpl.this.database.beginTransaction();
                    try {
                        // The count of deleted rows is discarded, and deleting zero rows is not an
                        // error.
                        statement.executeUpdateDelete();
                        // Reached only if the delete did not throw; without this call,
                        // endTransaction rolls the delete back.
                        NotificationRegistryDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    }
                    finally {
                        NotificationRegistryDaoImpl.this.database.endTransaction();
                    }
                }
                finally {
                    // The outer finally returns the statement even when the transaction fails, so
                    // a later acquire() can reuse it.
                    NotificationRegistryDaoImpl.this.deleteAdapter.release(statement);
                }
            }
        }, continuation);
    }
    
    @Override
    public Object insertNotification(final NotificationRegistryEntity notification, final Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Unit call() {
                // If insert throws, for example under OR ABORT, setTransactionSuccessful is
                // skipped and endTransaction rolls the insert back.
                NotificationRegistryDaoImpl.this.database.beginTransaction();
                try {
                    NotificationRegistryDaoImpl.this.insertionAdapter.insert(notification);
                    NotificationRegistryDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    NotificationRegistryDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
