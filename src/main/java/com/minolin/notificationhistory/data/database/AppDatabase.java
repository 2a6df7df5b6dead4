package com.minolin.notificationhistory.data.database;

import f1.s_2;

import app.filter.dao.ExcludedAppDao;
import app.filter.dao.NotificationRegistryDao;

/**
 * Room implements this in AppDatabase_Impl, where each accessor returns one shared DAO.
 */
public abstract class AppDatabase extends s_2 {
    public abstract ExcludedAppDao excludedAppDao();
    public abstract NotificationRegistryDao notificationRegistryDao();
}
