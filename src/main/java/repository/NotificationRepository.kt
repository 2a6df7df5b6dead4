/*
 * Converts notifications between the stored row form and the app's model, and builds the test
 * notification. toModel and toEntity copy field to field. The one timestamp becomes both the
 * model's Date and its long, and the id is a UUID in the model and its text form in the row.
 * create first registers the test channel on Android versions that need channels, then builds a
 * notification on that channel.
 */
package repository

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.minolin.notificationhistory.R
import entity.NotificationRegistryEntity
import model.NotificationModel
import java.util.Date
import java.util.UUID

class NotificationRepository(private val context: Context) {

    /**
     * UUID.fromString throws IllegalArgumentException when the stored id is not a UUID in text
     * form, so a malformed row fails here and not later.
     */
    fun toModel(entity: NotificationRegistryEntity): NotificationModel = NotificationModel(
        id = UUID.fromString(entity.id),
        title = entity.title,
        sender = entity.appName,
        text = entity.subtitle,
        recordingDate = Date(entity.timestamp),
        recordTimeStamp = entity.timestamp,
        icon = entity.iconFilePath,
        largeIcon = entity.largeIconFilePath,
        appPackageName = entity.packageName,
        isOngoing = entity.isOngoing,
    )

    /**
     * The icons are kept as files, so the byte-array columns stay null.
     */
    fun toEntity(model: NotificationModel): NotificationRegistryEntity = NotificationRegistryEntity(
        id = model.id.toString(),
        title = model.title,
        appName = model.sender,
        subtitle = model.text,
        timestamp = model.recordTimeStamp,
        icon = null,
        iconFilePath = model.icon,
        packageName = model.appPackageName,
        isOngoing = model.isOngoing,
        largeIcon = null,
        largeIconFilePath = model.largeIcon,
    )

    /**
     * The test notification; tapping it sends pendingIntent and dismisses it.
     */
    fun create(pendingIntent: PendingIntent): Notification {
        // Notification channels exist only from Android 8 (O); on older versions this step is
        // skipped and the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                TEST_CHANNEL_ID,
                context.getString(R.string.test_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Creating a channel with an id that already exists makes no second channel, so create
            // can be called for every test notification.
            NotificationManagerCompat.from(context).createNotificationChannel(channel)
        }

        return NotificationCompat.Builder(context, TEST_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(context.getString(R.string.test_notification_title))
            .setContentText(context.getString(R.string.test_notification_text))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
    }

    private companion object {
        const val TEST_CHANNEL_ID = "test_notifications"
    }
}
