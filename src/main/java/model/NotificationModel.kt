package model

import java.util.Date
import java.util.UUID

/**
 * A recorded notification as the app handles it; icon and largeIcon are paths relative to filesDir.
 */
data class NotificationModel(
    val id: UUID,
    val title: String?,
    val sender: String,
    val text: String?,
    val recordingDate: Date,
    val recordTimeStamp: Long,
    val icon: String?,
    val largeIcon: String?,
    val appPackageName: String,
    val isOngoing: Boolean,
)
