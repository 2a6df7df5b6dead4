/*
 * Backs AppDatabase with Room's open-helper machinery for two tables, NotificationRegistryEntity
 * and ExcludedAppEntity, at schema version 4. createOpenHelper installs a RoomOpenHelper delegate
 * that creates, drops, validates and opens the schema, and forwards lifecycle events to every
 * callback in mCallbacks. onOpen stores the opened database in mDatabase and starts the
 * invalidation tracker built by createInvalidationTracker, which watches both tables. The DAO
 * getters each hand out one lazily built implementation per database object, constructed with this
 * database as its source.
 */
package com.minolin.notificationhistory.data.database;

import androidx.room.InvalidationTracker;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.filter.dao.ExcludedAppDao;
import app.filter.dao.ExcludedAppDaoImpl;
import app.filter.dao.NotificationRegistryDao;
import app.filter.dao.NotificationRegistryDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO instance, null until the first call to notificationRegistryDao; volatile so a
     * thread that reads it outside the lock sees a fully constructed object.
     */
    private volatile NotificationRegistryDao notificationRegistryDao;

    /**
     * Same lazy, volatile cache, filled by excludedAppDao.
     */
    private volatile ExcludedAppDao excludedAppDao;

    /**
     * Room calls this to get the helper through which connections are opened; the version 4 given
     * to the delegate is the schema version the helper creates or upgrades to, and the identity
     * hash is compared with the one stored in room_master_table when the file is opened.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The first hash string below must stay identical to the one inserted into
        // room_master_table in createAllTables. Change both together.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            // Runs on a fresh database file; IF NOT EXISTS makes a repeated run harmless, and
            // INSERT OR REPLACE on a single fixed row id keeps exactly one stored hash instead of
            // adding a row per run.
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // Column names, types, nullability and primary key must match the expected layout
                // built in onValidateSchema, or that check reports a mismatch.
                db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationRegistryEntity` (`id` TEXT NOT NULL, `title` TEXT, `appName` TEXT NOT NULL, `subtitle` TEXT, `timestamp` INTEGER NOT NULL, `icon` BLOB, `iconFilePath` TEXT, `packageName` TEXT NOT NULL, `isOngoing` INTEGER NOT NULL, `largeIcon` BLOB, `largeIconFilePath` TEXT, PRIMARY KEY(`id`))");
                // ExcludedAppEntity keys on a text id; packageName and createdAt are required,
                // while appName and iconFilePath may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ExcludedAppEntity` (`id` TEXT NOT NULL, `appName` TEXT, `iconFilePath` TEXT, `packageName` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table holds the identity hash that Room reads back on each open to
                // detect a schema that no longer matches this code.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ba7f77e87084498895f271ae547ecc7e')");
            }

            // Used for a destructive migration: both data tables are dropped first, then each
            // registered callback receives onDestructiveMigration; when mCallbacks is null nobody
            // is notified, and room_master_table itself is not dropped here.
            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `NotificationRegistryEntity`");
                db.execSQL("DROP TABLE IF EXISTS `ExcludedAppEntity`");
                final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (final RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            // Forwards first-time creation of the file to each registered callback; a null
            // mCallbacks means none are notified.
            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (final RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // The field is set and internalInitInvalidationTracker runs before any callback, so
                // callbacks run after both steps.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (final RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            // Before migration steps run, DBUtil drops any FTS sync triggers present in the file.
            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Builds the expected TableInfo of each table and compares it with TableInfo.read from
            // the actual file; the first mismatch returns an invalid result carrying both layouts,
            // and ExcludedAppEntity is checked only when NotificationRegistryEntity already
            // matched.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Expected layout of NotificationRegistryEntity: 11 columns, no foreign keys, no
                // indices. Each entry must mirror the CREATE TABLE statement in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsNotificationRegistryEntity = new HashMap<String, TableInfo.Column>(11);
                // In each Column the boolean is NOT NULL and the integer is the column's position
                // in the primary key: id has 1 as the sole key column, while 0 marks every other
                // column as outside the key.
                _columnsNotificationRegistryEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationRegistryEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationRegistryEntity.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationRegistryEntity.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationRegistryEntity.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationRegistryEntity.put("icon", new TableInfo.Column("icon", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationRegistryEntity.put("iconFilePath", new TableInfo.Column("iconFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationRegistryEntity.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationRegistryEntity.put("isOngoing", new TableInfo.Column("isOngoing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationRegistryEntity.put("largeIcon", new TableInfo.Column("largeIcon", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationRegistryEntity.put("largeIconFilePath", new TableInfo.Column("largeIconFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty sets: this table is expected to carry no foreign keys and no indices.
                final HashSet _foreignKeysNotificationRegistryEntity = new HashSet<>(0);
                final HashSet _indicesNotificationRegistryEntity = new HashSet<>(0);
                final TableInfo _infoNotificationRegistryEntity = new TableInfo("NotificationRegistryEntity", _columnsNotificationRegistryEntity, _foreignKeysNotificationRegistryEntity, _indicesNotificationRegistryEntity);
                final TableInfo _existingNotificationRegistryEntity = TableInfo.read(db, "NotificationRegistryEntity");
                if (!_infoNotificationRegistryEntity.equals(_existingNotificationRegistryEntity)) {
                    // The failure text names the table and its entity class, then prints the
                    // expected and found layouts so Room can report exactly where the file
                    // differs.
                    return new RoomOpenHelper.ValidationResult(false, "NotificationRegistryEntity(com.minolin.notificationhistory.data.database.entity.NotificationRegistryEntity).\n"
                            + " Expected:\n" + _infoNotificationRegistryEntity + "\n"
                            + " Found:\n" + _existingNotificationRegistryEntity);
                }
                // Expected layout of ExcludedAppEntity: 5 columns, id the only key column, appName
                // and iconFilePath nullable, packageName and createdAt required.
                final HashMap<String, TableInfo.Column> _columnsExcludedAppEntity = new HashMap<String, TableInfo.Column>(5);
                _columnsExcludedAppEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExcludedAppEntity.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExcludedAppEntity.put("iconFilePath", new TableInfo.Column("iconFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExcludedAppEntity.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExcludedAppEntity.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysExcludedAppEntity = new HashSet<>(0);
                final HashSet _indicesExcludedAppEntity = new HashSet<>(0);
                final TableInfo _infoExcludedAppEntity = new TableInfo("ExcludedAppEntity", _columnsExcludedAppEntity, _foreignKeysExcludedAppEntity, _indicesExcludedAppEntity);
                final TableInfo _existingExcludedAppEntity = TableInfo.read(db, "ExcludedAppEntity");
                if (!_infoExcludedAppEntity.equals(_existingExcludedAppEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "ExcludedAppEntity(com.minolin.notificationhistory.data.database.entity.ExcludedAppEntity).\n"
                            + " Expected:\n" + _infoExcludedAppEntity + "\n"
                            + " Found:\n" + _existingExcludedAppEntity);
                }
                // Both tables matched, so validation succeeds with no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ba7f77e87084498895f271ae547ecc7e", "d385baf389603a798073f24724d5ccb8");
        // The platform helper gets the context and database name from Room's configuration and the
        // RoomOpenHelper as its callback, so every create, upgrade and open passes through the
        // delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The factory carried in the configuration decides which SQLite helper implementation is
        // returned.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * With no shadow (FTS) tables and no views both maps stay empty; only the two entity tables
     * are tracked, so observers registered for either one are told when it changes.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NotificationRegistryEntity",
                "ExcludedAppEntity");
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports, letting Room
     * check that those converters were supplied when the database was built.
     */
    @Override
    protected Map getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(NotificationRegistryDao.class, NotificationRegistryDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ExcludedAppDao.class, ExcludedAppDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * No auto-migration specs exist; each call returns a new empty set.
     */
    @Override
    public Set getRequiredAutoMigrationSpecs() {
        final Set _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    /**
     * No auto migrations exist; each call returns a new empty list whatever map is passed.
     */
    @Override
    public List getAutoMigrations(final Map autoMigrationSpecsMap) {
        final List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public void clearAllTables() {
        // Both tables are emptied in one transaction, so a failure leaves them as they were.
        beginTransaction();
        try {
            final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
            _db.execSQL("DELETE FROM `NotificationRegistryEntity`");
            _db.execSQL("DELETE FROM `ExcludedAppEntity`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Double-checked lazy creation: the unlocked read serves the common case, and the second null
     * check inside synchronized(this) stops two racing threads from each building an
     * ExcludedAppDaoImpl.
     */
    @Override
    public ExcludedAppDao excludedAppDao() {
        if (excludedAppDao != null) {
            return excludedAppDao;
        } else {
            synchronized(this) {
                if(excludedAppDao == null) {
                    excludedAppDao = new ExcludedAppDaoImpl(this);
                }
                return excludedAppDao;
            }
        }
    }

    /**
     * Same double-checked pattern as excludedAppDao, yielding one NotificationRegistryDaoImpl per
     * database object.
     */
    @Override
    public NotificationRegistryDao notificationRegistryDao() {
        if (notificationRegistryDao != null) {
            return notificationRegistryDao;
        } else {
            synchronized(this) {
                if(notificationRegistryDao == null) {
                    notificationRegistryDao = new NotificationRegistryDaoImpl(this);
                }
                return notificationRegistryDao;
            }
        }
    }
}
