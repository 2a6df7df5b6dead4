package app.filter.dao;

import coroutines.Continuation;
import entity.NotificationRegistryEntity;

public interface NotificationRegistryDao
{
    /**
     * Deletes rows whose timestamp is less than or equal to the argument, so a row at exactly that
     * time goes too.
     */
    Object deleteOlderThan(final long timestamp, final Continuation continuation);
    
    Object insertNotification(final NotificationRegistryEntity notification, final Continuation continuation);
    
    Object getLatestNotification(final Continuation continuation);
}
