package entity

/**
 * One stored notification: a row of the NotificationRegistryEntity table, in its column order.
 */
class NotificationRegistryEntity(
    val id: String,
    val title: String?,
    val appName: String,
    val subtitle: String?,
    val timestamp: Long,
    val icon: ByteArray?,
    val iconFilePath: String?,
    val packageName: String,
    val isOngoing: Boolean,
    val largeIcon: ByteArray?,
    val largeIconFilePath: String?,
)
