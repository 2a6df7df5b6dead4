/*
 * Answers six named requests from the Flutter side: database warm-up, clearing the excluded-apps
 * cache, launching an app by package name, opening notification listener settings, posting a test
 * notification and checking whether NotificationService is an enabled listener. r builds a channel
 * from the engine and installs a handler that routes by call.a, and each handler logs the request
 * and then replies through result.
 */
package com.minolin.notificationhistory

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.provider.Settings

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope

import com.minolin.notificationhistory.data.database.AppDatabase
import com.minolin.notificationhistory.presentation.ui.service.NotificationService

import config.CacheMessage
import config.ExcludedAppsCache

import io.flutter.embedding.android.i_2

import kotlinx.coroutines.launch

import logging.Logger

import org.koin.android.ext.android.getKoinScope

import repository.NotificationRepository

import s8.j_2
import s8.k_2

class MainActivity : i_2() {

    private var channel: k_2? = null

    private val databaseLazy = lazy { getKoinScope().get<AppDatabase>(AppDatabase::class, null, null) }
    /**
     * The repository and the cache are looked up in the Koin scope only on first read, which
     * happens in sendTestNotification and clearExcludedAppsCache respectively.
     */
    private val notificationRepositoryLazy = lazy { getKoinScope().get<NotificationRepository>(NotificationRepository::class, null, null) }
    private val excludedAppsCacheLazy = lazy { getKoinScope().get<ExcludedAppsCache>(ExcludedAppsCache::class, null, null) }

    private val database get() = databaseLazy.value
    private val notificationRepository get() = notificationRepositoryLazy.value
    private val excludedAppsCache get() = excludedAppsCacheLazy.value

    private val excludedAppsDao = database.excludedAppDao()
    private val notificationDao = database.notificationRegistryDao()

    override fun r(flutterEngine: io.flutter.embedding.engine.a_2) {
        super.r(flutterEngine)

        // Create the platform channel for the native calls made from Flutter.
        channel = k_2(
            flutterEngine.k().j(),
            "com.example.notificationhistory/main"
        )

        // Each recognised string in call.a goes to exactly one handler; any other value is
        // answered with result.c().
        channel!!.e { call, result ->
            when (call.a) {
                "force_db_init" -> forceDbInit(result)
                "clear_excluded_apps_cache" -> clearExcludedAppsCache(result)
                "open_app" -> openApp(call, result)
                "open_notification_listener_settings" -> openNotificationListenerSettings(result)
                "send_test_notification" -> sendTestNotification(result)
                "is_notification_permission_granted" -> isNotificationPermissionGranted(result)
                else -> result.c()
            }
        }
    }

    // Database initialization methods.
    private fun forceDbInit(result: k_2.d_2) {
        Logger.debug("Native call: force_db_init")

        // Dummy queries to initialize the database.
        lifecycleScope.launch {
            // The reads run in the activity's lifecycle coroutine, so the reply comes later; their
            // results are discarded, and any Exception becomes force_db_init_error with e.message
            // appended, e.g. "Error while initializing the database: disk full".
            try {
                excludedAppsDao.getLastExcludedApp()
                notificationDao.getLatestNotification()
                result.a(null)
            } catch (e: Exception) {
                result.b(
                    "force_db_init_error",
                    "Error while initializing the database: ${e.message}",
                    null
                )
            }
        }
    }

    // Excluded apps functionality methods.
    private fun clearExcludedAppsCache(result: k_2.d_2) {
        Logger.debug("Native call: clear_excluded_apps_cache")

        excludedAppsCache.execute(CacheMessage.CLEAR_EXCLUDED_APPS_CACHE)
        result.a(null)
    }

    // App functionality methods.
    private fun openApp(call: j_2, result: k_2.d_2) {
        Logger.debug("Native call: open_app")

        // The cast throws when call.b is null or not a String, so such a request ends before any
        // reply is sent.
        val packageName = call.b as String
        // Null when the package has no launch entry that this app can start, which leads to the
        // open_app_error reply.
        val intent = packageManager.getLaunchIntentForPackage(packageName)

        if (intent != null) {
            startActivity(intent)
            result.a(null)
        } else {
            result.b(
                "open_app_error",
                "The generated intent is null, cannot launch app $packageName.",
                null
            )
        }
    }

    // Notification permission methods.
    private fun openNotificationListenerSettings(result: k_2.d_2) {
        Logger.debug("Native call: open_notification_listener_settings")

        val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
        // Opens settings only if some activity resolves the intent, yet replies a(null) either
        // way, so the caller cannot tell whether the screen opened.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
        result.a(null)
    }

    private fun sendTestNotification(result: k_2.d_2) {
        Logger.debug("Native call: send_test_notification")

        val intent = Intent(applicationContext, MainActivity::class.java)
        // Tapping the notification reopens this activity; FLAG_IMMUTABLE meets the mutability flag
        // that PendingIntents need on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val notification = notificationRepository.create(pendingIntent)
        // The fixed id 100 makes a repeated test notification replace the previous one rather than
        // add another.
        NotificationManagerCompat.from(applicationContext).notify(100, notification)
        result.a(null)
    }

    private fun isNotificationPermissionGranted(result: k_2.d_2) {
        Logger.debug("Native call: is_notification_permission_granted")

        val listenerComponent = ComponentName(this, NotificationService::class.java)
        val flat = Settings.Secure.getString(
            this.contentResolver, "enabled_notification_listeners"
        )
        // A null setting means no listener is enabled, giving false; otherwise the flattened
        // package/class name of NotificationService must appear in the string.
        val enabled = flat != null && flat.contains(listenerComponent.flattenToString())

        result.a(enabled)
    }
}
