/*
 * Declares the suspend operations on stored notification rows: pruning by timestamp, inserting one
 * row, and reading one row or null as the latest.
 */
package app.filter.dao

import entity.NotificationRegistryEntity

interface NotificationRegistryDao
{
    /**
     * Deletes rows whose timestamp is less than or equal to the argument, so a row at exactly that
     * time goes too.
     */
    suspend fun deleteOlderThan(timestamp: Long)
    
    suspend fun insertNotification(notification: NotificationRegistryEntity)
    
    suspend fun getLatestNotification(): NotificationRegistryEntity?
}
