package com.minolin.notificationhistory.data.database;

import androidx.room.InvalidationTracker;

import f1.s_2;
import f1.u_2;

import j1.g_2;
import j1.h_2;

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

/**
 * Room-built database over two tables. Each DAO is created lazily and at most once per database
 * object.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The field is volatile because the getters use double-checked locking. Without it, another
     * thread could see a partly built DAO.
     */
    private volatile NotificationRegistryDao notificationRegistryDao;

    private volatile ExcludedAppDao excludedAppDao;

    @Override
    protected h_2 h(final f1.h_2 configuration) {
        // The first hash string below must stay identical to the one inserted into
        // room_master_table in a. Change both together.
        final u_2 _openCallback = new u_2(configuration, new u_2.b_2(4) {
            @Override
            public void a(final g_2 db) {
                // Column names, types, nullability and primary key must match the expected layout
                // built in g, or that check reports a mismatch.
                db.x("CREATE TABLE IF NOT EXISTS `NotificationRegistryEntity` (`id` TEXT NOT NULL, `title` TEXT, `appName` TEXT NOT NULL, `subtitle` TEXT, `timestamp` INTEGER NOT NULL, `icon` BLOB, `iconFilePath` TEXT, `packageName` TEXT NOT NULL, `isOngoing` INTEGER NOT NULL, `largeIcon` BLOB, `largeIconFilePath` TEXT, PRIMARY KEY(`id`))");
                db.x("CREATE TABLE IF NOT EXISTS `ExcludedAppEntity` (`id` TEXT NOT NULL, `appName` TEXT, `iconFilePath` TEXT, `packageName` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed primary key keeps a single identity row even if
                // this runs again.
                db.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ba7f77e87084498895f271ae547ecc7e')");
            }

            @Override
            public void b(final g_2 db) {
                // Both tables are dropped before callbacks are notified, so callbacks see them
                // already gone.
                db.x("DROP TABLE IF EXISTS `NotificationRegistryEntity`");
                db.x("DROP TABLE IF EXISTS `ExcludedAppEntity`");
                // The callback list may be null, which means there is no one to notify.
                final List<? extends s_2.b_2> _callbacks = AppDatabase_Impl.this.h;
                if (_callbacks != null) {
                    for (final s_2.b_2 _callback : _callbacks) {
                        _callback.b(db);
                    }
                }
            }

            @Override
            public void c(final g_2 db) {
                final List<? extends s_2.b_2> _callbacks = AppDatabase_Impl.this.h;
                if (_callbacks != null) {
                    for (final s_2.b_2 _callback : _callbacks) {
                        _callback.a(db);
                    }
                }
            }

            @Override
            public void d(final g_2 db) {
                // The field is set and w runs before any callback, so callbacks run after both
                // steps.
                AppDatabase_Impl.this.a = db;
                AppDatabase_Impl.this.w(db);
                final List<? extends s_2.b_2> _callbacks = AppDatabase_Impl.this.h;
                if (_callbacks != null) {
                    for (final s_2.b_2 _callback : _callbacks) {
                        _callback.c(db);
                    }
                }
            }

            @Override
            public void e(final g_2 db) {
            }

            @Override
            public void f(final g_2 db) {
                h1.b_2.b(db);
            }

            @Override
            public u_2.c_2 g(final g_2 db) {
                // Expected layout of NotificationRegistryEntity: 11 columns, no foreign keys, no
                // indices. Each entry must mirror the CREATE TABLE statement in a.
                final HashMap<String, h1.d_2.a_2> _columnsNotificationRegistryEntity = new HashMap<String, h1.d_2.a_2>(11);
                _columnsNotificationRegistryEntity.put("id", new h1.d_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsNotificationRegistryEntity.put("title", new h1.d_2.a_2("title", "TEXT", false, 0, null, 1));
                _columnsNotificationRegistryEntity.put("appName", new h1.d_2.a_2("appName", "TEXT", true, 0, null, 1));
                _columnsNotificationRegistryEntity.put("subtitle", new h1.d_2.a_2("subtitle", "TEXT", false, 0, null, 1));
                _columnsNotificationRegistryEntity.put("timestamp", new h1.d_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                _columnsNotificationRegistryEntity.put("icon", new h1.d_2.a_2("icon", "BLOB", false, 0, null, 1));
                _columnsNotificationRegistryEntity.put("iconFilePath", new h1.d_2.a_2("iconFilePath", "TEXT", false, 0, null, 1));
                _columnsNotificationRegistryEntity.put("packageName", new h1.d_2.a_2("packageName", "TEXT", true, 0, null, 1));
                _columnsNotificationRegistryEntity.put("isOngoing", new h1.d_2.a_2("isOngoing", "INTEGER", true, 0, null, 1));
                _columnsNotificationRegistryEntity.put("largeIcon", new h1.d_2.a_2("largeIcon", "BLOB", false, 0, null, 1));
                _columnsNotificationRegistryEntity.put("largeIconFilePath", new h1.d_2.a_2("largeIconFilePath", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysNotificationRegistryEntity = new HashSet<>(0);
                final HashSet _indicesNotificationRegistryEntity = new HashSet<>(0);
                final h1.d_2 _infoNotificationRegistryEntity = new h1.d_2("NotificationRegistryEntity", _columnsNotificationRegistryEntity, _foreignKeysNotificationRegistryEntity, _indicesNotificationRegistryEntity);
                // Reads the actual layout from the open database. Any difference fails validation,
                // with both forms in the message.
                final h1.d_2 _existingNotificationRegistryEntity = h1.d_2.a(db, "NotificationRegistryEntity");
                // Returns on the first mismatching table, so ExcludedAppEntity is not checked when
                // this one fails.
                if (!_infoNotificationRegistryEntity.equals(_existingNotificationRegistryEntity)) {
                    return new u_2.c_2(false, "NotificationRegistryEntity(com.minolin.notificationhistory.data.database.entity.NotificationRegistryEntity).\n"
                            + " Expected:\n" + _infoNotificationRegistryEntity + "\n"
                            + " Found:\n" + _existingNotificationRegistryEntity);
                }
                // Expected layout of ExcludedAppEntity: 5 columns, no foreign keys, no indices,
                // mirroring its CREATE TABLE statement.
                final HashMap<String, h1.d_2.a_2> _columnsExcludedAppEntity = new HashMap<String, h1.d_2.a_2>(5);
                _columnsExcludedAppEntity.put("id", new h1.d_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsExcludedAppEntity.put("appName", new h1.d_2.a_2("appName", "TEXT", false, 0, null, 1));
                _columnsExcludedAppEntity.put("iconFilePath", new h1.d_2.a_2("iconFilePath", "TEXT", false, 0, null, 1));
                _columnsExcludedAppEntity.put("packageName", new h1.d_2.a_2("packageName", "TEXT", true, 0, null, 1));
                _columnsExcludedAppEntity.put("createdAt", new h1.d_2.a_2("createdAt", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysExcludedAppEntity = new HashSet<>(0);
                final HashSet _indicesExcludedAppEntity = new HashSet<>(0);
                final h1.d_2 _infoExcludedAppEntity = new h1.d_2("ExcludedAppEntity", _columnsExcludedAppEntity, _foreignKeysExcludedAppEntity, _indicesExcludedAppEntity);
                final h1.d_2 _existingExcludedAppEntity = h1.d_2.a(db, "ExcludedAppEntity");
                if (!_infoExcludedAppEntity.equals(_existingExcludedAppEntity)) {
                    return new u_2.c_2(false, "ExcludedAppEntity(com.minolin.notificationhistory.data.database.entity.ExcludedAppEntity).\n"
                            + " Expected:\n" + _infoExcludedAppEntity + "\n"
                            + " Found:\n" + _existingExcludedAppEntity);
                }
                // Reached only when both tables match exactly.
                return new u_2.c_2(true, null);
            }
        }, "ba7f77e87084498895f271ae547ecc7e", "d385baf389603a798073f24724d5ccb8");
        final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a).d(configuration.b).c(_openCallback).b();
        final h_2 _helper = configuration.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker g() {
        // Both maps are empty because no table here has a shadow table and no view is tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the created tables, or changes to them go untracked.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NotificationRegistryEntity",
                "ExcludedAppEntity");
    }

    @Override
    protected Map q() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(NotificationRegistryDao.class, NotificationRegistryDaoImpl.emptyList());
        _typeConvertersMap.put(ExcludedAppDao.class, ExcludedAppDaoImpl.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set p() {
        // Returns a fresh empty set on every call, since no auto-migration specs are declared.
        final Set _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List j(final Map autoMigrationSpecsMap) {
        // Returns a new empty list, and the passed map is not read.
        final List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public ExcludedAppDao excludedAppDao() {
        // Fast path that skips the lock once the DAO exists.
        if (excludedAppDao != null) {
            return excludedAppDao;
        } else {
            synchronized(this) {
                // Recheck under the lock, because another thread may have created it while this
                // one waited.
                if(excludedAppDao == null) {
                    excludedAppDao = new ExcludedAppDaoImpl(this);
                }
                return excludedAppDao;
            }
        }
    }

    @Override
    public NotificationRegistryDao notificationRegistryDao() {
        if (notificationRegistryDao != null) {
            return notificationRegistryDao;
        } else {
            synchronized(this) {
                // Same recheck as above, so only one instance is ever stored.
                if(notificationRegistryDao == null) {
                    notificationRegistryDao = new NotificationRegistryDaoImpl(this);
                }
                return notificationRegistryDao;
            }
        }
    }
}
