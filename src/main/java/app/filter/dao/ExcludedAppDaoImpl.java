/*
 * Reads the excluded-app table through Room. Each suspend-style method acquires a pooled
 * RoomSQLiteQuery and hands a Callable to CoroutinesRoom.execute. The Callable runs the SQL and
 * maps the cursor, then in a finally block closes the cursor and returns the query to the pool.
 * Both methods are reads; nothing here inserts or deletes excluded apps. The one RoomDatabase
 * given to the constructor is shared by both queries.
 */
package app.filter.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;
import entity.ExcludedAppEntity;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ExcludedAppDaoImpl implements ExcludedAppDao
{
    private final RoomDatabase database;
    
    public ExcludedAppDaoImpl(final RoomDatabase database) {
        this.database = database;
    }
    
    /**
     * Returns an empty list because every column maps straight to a String or a long, so no type
     * converters are needed.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
    
    @Override
    public Object getLastExcludedApp(final Continuation continuation) {
        // The newest row by createdAt wins, and LIMIT 1 means at most one row comes back; when
        // several rows share the top createdAt, SQL leaves open which of them is returned.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM excludedAppEntity ORDER BY createdAt DESC LIMIT 1", 0);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        // false means the callable is not wrapped in a transaction; the Continuation is resumed
        // with the value call() returns, here the entity or null.
        return CoroutinesRoom.execute(database, false, signal, new Callable() {
            @Override
            public ExcludedAppEntity call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Columns are looked up by name, so the order of SELECT * does not matter; a
                    // missing column throws instead of reading the wrong field.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int appNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
                    final int iconFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconFilePath");
                    final int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                    final int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    ExcludedAppEntity entity = null;
                    // An empty table leaves the cursor with no first row, so the method returns
                    // null rather than throwing.
                    if (cursor.moveToFirst()) {
                        String id;
                        // Each text column is checked for NULL first, so a NULL in the table
                        // becomes a Java null.
                        if (cursor.isNull(idIndex)) {
                            id = null;
                        }
                        else {
                            id = cursor.getString(idIndex);
                        }
                        String appName;
                        if (cursor.isNull(appNameIndex)) {
                            appName = null;
                        }
                        else {
                            appName = cursor.getString(appNameIndex);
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
                        entity = new ExcludedAppEntity(id, appName, iconFilePath, packageName, cursor.getLong(createdAtIndex));
                    }
                    return entity;
                }
                finally {
                    // Runs on success and on any exception from the mapping above, so the cursor
                    // is always closed and the query goes back to the acquire pool.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
    
    @Override
    public Object getExcludedPackageNames(final Continuation continuation) {
        // DISTINCT collapses repeated package names, so an app excluded twice yields one entry,
        // and all rows with a NULL packageName collapse into a single null entry.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT packageName FROM excludedAppEntity", 0);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable() {
            @Override
            public List call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Sized to the row count; an empty table gives an empty list, never null.
                    final ArrayList list = new ArrayList<String>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String packageName;
                        // Index 0 is the only column this SELECT returns, so no lookup by name is
                        // needed.
                        if (cursor.isNull(0)) {
                            packageName = null;
                        }
                        else {
                            packageName = cursor.getString(0);
                        }
                        list.add(packageName);
                    }
                    return list;
                }
                finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
