/*
 * Abstract Room database that exposes two DAOs, one for excluded apps and one for the notification
 * registry; AppDatabase_Impl supplies both.
 */
package com.minolin.notificationhistory.data.database;

import androidx.room.RoomDatabase;

import app.filter.dao.ExcludedAppDao;
import app.filter.dao.NotificationRegistryDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract ExcludedAppDao excludedAppDao();
    public abstract NotificationRegistryDao notificationRegistryDao();
}
