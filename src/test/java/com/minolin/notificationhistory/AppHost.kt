/*
 * Builds one app instance under Robolectric and offers the steps a test needs: channel calls,
 * package installs, posted notifications, settings, exclusions and listener access. It also reads
 * back the stored rows, icon files, posted notifications and started activities. The fields are
 * made in order when a host is constructed: the application, a MainActivity taken through setup, a
 * created NotificationService, and then the database from Koin's global context, which must be
 * started by then or get throws. post and every reader first wait for the service's coroutines and
 * the main looper, so they see the effects of earlier steps.
 */
package com.minolin.notificationhistory

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.service.notification.StatusBarNotification
import com.minolin.notificationhistory.data.database.AppDatabase
import com.minolin.notificationhistory.presentation.ui.service.NotificationService
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import s8.j_2
import s8.k_2

/**
 * Plays the host's part (Android under Robolectric) and the UI's part (channel calls, settings,
 * excluded apps) for the app, as the tests and AppLauncher drive it.
 */
class AppHost {
    val app = RuntimeEnvironment.getApplication() as CoreApp
    /**
     * setup() takes the activity through create, start and resume, so its engine exists before
     * call uses it.
     */
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * The service is only created, never bound; notifications reach it only through post.
     */
    val service: NotificationService = Robolectric.buildService(NotificationService::class.java).create().get()
    val database: AppDatabase = GlobalContext.get().get()

    /** Sends a call through the engine's messenger, as the UI does, and gives the reply as text. */
    fun call(method: String, argument: Any? = null): String {
        var reply: String? = null
        // The callback's three overrides each set reply, to the success text, the error text or
        // "not implemented", and whichever runs first decides the result.
        activity.engine.k().j().send(CHANNEL, j_2(method, argument), object : k_2.d_2 {
            // The value is turned into text, so a call that succeeds with no value reads "success
            // null", as the tests expect.
            override fun a(value: Any?) { reply = "success $value" }
            override fun b(code: String, message: String?, details: Any?) { reply = "error $code: $message" }
            override fun c() { reply = "not implemented" }
        })
        // The reply can arrive through the main looper, so the looper is idled again and again for
        // up to 10 seconds. If nothing answers, the result is "no reply" rather than a thrown
        // error.
        val deadline = System.currentTimeMillis() + 10_000
        while (reply == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return reply ?: "no reply"
    }

    /** Installs an app with a label and a launcher activity, as a phone has it. */
    fun install(packageName: String, label: String = packageName.substringAfterLast('.').replaceFirstChar { it.uppercase() }) {
        // The label defaults to the last dotted part with its first letter raised, so
        // "com.example.chat" gives "Chat".
        val packageManager = shadowOf(app.packageManager)
        val info = PackageInfo()
        info.packageName = packageName
        info.applicationInfo = ApplicationInfo().apply {
            this.packageName = packageName
            nonLocalizedLabel = label
        }
        packageManager.installPackage(info)
        val launcher = ComponentName(packageName, "$packageName.Main")
        // An activity with a MAIN and LAUNCHER filter lets a launch intent be resolved for the
        // package, which open_app needs in the tests.
        packageManager.addActivityIfNotPresent(launcher)
        packageManager.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        })
    }

    /** Hands the service a notification from that package, as Android does when one is posted. */
    fun post(packageName: String, title: CharSequence?, text: String?, ongoing: Boolean = false, summary: Boolean = false) {
        // Every notification carries a group, and summary marks it as that group's summary, which
        // the tests use to check that summaries are skipped.
        val notification = Notification.Builder(app, "channel")
            .setSmallIcon(android.R.drawable.star_on)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(ongoing)
            .setGroup("group")
            .setGroupSummary(summary)
            .build()
        // The notification id is always 1 and its tag is null, and the current time is the post
        // time.
        service.onNotificationPosted(StatusBarNotification(
            packageName, packageName, 1, null, 0, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis()
        ))
        // Waits here so the service's work for this notification is finished before the next step
        // runs.
        waitForApp()
    }

    /** Writes one of the UI's settings: "true" and "false" as booleans, anything else as text. */
    fun setting(key: String, value: String) {
        val editor = app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
        // The prefix is added only when it is absent, so "filter_duplicates" and
        // "flutter.filter_duplicates" name the same setting.
        val name = if (key.startsWith("flutter.")) key else "flutter.$key"
        when (value) {
            "true", "false" -> editor.putBoolean(name, value.toBoolean())
            else -> editor.putString(name, value)
        }
        // commit writes synchronously, so the next read by Settings already sees the value.
        editor.commit()
    }

    /** Adds an excluded-app row, as the UI does. */
    fun exclude(packageName: String) {
        // Writes the row straight into SQLite, with the package name also filling appName and
        // iconFilePath left NULL; the clear_excluded_apps_cache test shows the service does not
        // see such a row until its cache is cleared.
        database.openHelper.writableDatabase.execSQL(
            "INSERT INTO ExcludedAppEntity (id, appName, iconFilePath, packageName, createdAt) VALUES (?, ?, NULL, ?, ?)",
            arrayOf(UUID.randomUUID().toString(), packageName, packageName, System.currentTimeMillis())
        )
    }

    fun listener(on: Boolean) {
        val flat = ComponentName(app, NotificationService::class.java).flattenToString()
        // Turning it on makes the service the only enabled listener; turning it off clears the
        // list entirely.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", if (on) flat else null)
    }

    /** The stored notification rows, oldest first, as column-to-value maps. */
    fun rows(): List<Map<String, String?>> {
        // Waits first so that notifications still being stored are included.
        waitForApp()
        // Rows with equal timestamps are ordered by rowid as a tiebreak, so their order is stable.
        val cursor = database.openHelper.readableDatabase.query(
            "SELECT id, title, appName, subtitle, timestamp, iconFilePath, packageName, isOngoing, largeIconFilePath " +
                "FROM NotificationRegistryEntity ORDER BY timestamp, rowid"
        )
        return cursor.use {
            // Every column is read as text, so isOngoing comes back as "1" or "0" and a NULL
            // column comes back as null.
            generateSequence { if (it.moveToNext()) it else null }
                .map { row -> row.columnNames.associateWith { row.getString(row.getColumnIndexOrThrow(it)) } }
                .toList()
        }
    }

    /** The icon files the app has saved, relative to its files folder. */
    fun iconFiles(): List<String> {
        waitForApp()
        // Paths are relative to filesDir, such as "images/icons/old.png", and are sorted so the
        // list order is stable.
        return File(app.filesDir, "images").walk().filter { it.isFile }.map { it.relativeTo(app.filesDir).path }.sorted().toList()
    }

    fun postedNotifications(): Map<Int, Notification> {
        waitForApp()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The map is keyed by id alone, so when two active notifications share an id, only the
        // last one is kept.
        return manager.activeNotifications.associate { it.id to it.notification }
    }

    /**
     * peek leaves the intent queued, so calling this twice gives the same intent.
     */
    fun lastStartedActivity(): Intent? = shadowOf(activity).peekNextStartedActivity()

    /** Waits for the service's pending work, then runs what it posted to the main thread. */
    fun waitForApp() {
        // The service's context must hold a Job, or !! throws. Only the children that exist at
        // this moment are joined, and whatever they posted to the main thread runs in the idle
        // that follows.
        runBlocking { service.coroutineContext[Job]!!.children.forEach { it.join() } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        /**
         * call sends every message under this channel name.
         */
        const val CHANNEL = "com.example.notificationhistory/main"
    }
}
