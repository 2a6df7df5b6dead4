/*
 * Runs the app's native side end to end under Robolectric through one AppHost per test. The tests
 * cover the channel methods the UI calls and how the service records, filters and prunes
 * notifications. JUnit makes a new instance for each test, so every test gets a fresh host, and
 * stopKoin afterwards clears the global Koin context that the host reads.
 */
package com.minolin.notificationhistory

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import config.ExcludedAppsCache
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.NotificationRepository

@RunWith(RobolectricTestRunner::class)
class AppJobsTest {

    private val host = AppHost()

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun startsAndAnswersOnItsChannel() {
        // getOrNull gives null instead of throwing when a type has no definition, so a missing
        // singleton fails the assertion plainly.
        val koin = GlobalContext.get()
        assertNotNull(koin.getOrNull<NotificationRepository>())
        assertNotNull(koin.getOrNull<ExcludedAppsCache>())
        assertEquals("success null", host.call("clear_excluded_apps_cache"))
    }

    @Test
    fun forceDbInitOpensBothTables() {
        assertEquals("success null", host.call("force_db_init"))
        // sqlite_master lists the tables that exist in the database file, so the check sees what
        // force_db_init opened.
        val cursor = host.database.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'table'")
        val tables = cursor.use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toSet() }
        assertTrue(tables.containsAll(listOf("NotificationRegistryEntity", "ExcludedAppEntity")))
    }

    @Test
    fun clearingTheCacheAppliesANewExclusion() {
        host.install("com.example.chat")
        host.post("com.example.chat", "first", "text")
        host.exclude("com.example.chat")
        host.post("com.example.chat", "second", "text")
        // The second post is still recorded, because an exclusion added after the first post is
        // not seen until the cache is cleared.
        assertEquals(2, host.rows().size)

        assertEquals("success null", host.call("clear_excluded_apps_cache"))
        // After the clear, the exclusion applies and the third post is dropped, so only "first"
        // and "second" remain.
        host.post("com.example.chat", "third", "text")
        assertEquals(listOf("first", "second"), host.rows().map { it["title"] })
    }

    @Test
    fun openAppStartsAnInstalledAppOnly() {
        host.install("com.example.chat")
        // open_app starts the launcher activity of an installed package and replies with no value.
        assertEquals("success null", host.call("open_app", "com.example.chat"))
        assertEquals("com.example.chat", host.lastStartedActivity()?.component?.packageName)

        // For a package that is not installed, the call fails with the error code open_app_error.
        assertTrue(host.call("open_app", "com.example.missing").startsWith("error open_app_error"))
    }

    @Test
    fun openNotificationListenerSettingsStartsTheScreen() {
        val action = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"
        val settings = ComponentName("com.android.settings", "com.android.settings.Listeners")
        // Robolectric resolves only the activities it has been told about, so the settings screen
        // is registered first, with the DEFAULT category that an implicit intent needs.
        shadowOf(host.app.packageManager).addActivityIfNotPresent(settings)
        shadowOf(host.app.packageManager).addIntentFilterForActivity(settings, IntentFilter(action).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
        })
        assertEquals("success null", host.call("open_notification_listener_settings"))
        assertEquals(action, host.lastStartedActivity()?.action)
    }

    @Test
    fun sendTestNotificationPostsOneThatReopensTheApp() {
        assertEquals("success null", host.call("send_test_notification"))
        // The test notification is looked up under id 100, and its tap intent must name
        // MainActivity.
        val notification = host.postedNotifications()[100]
        assertNotNull(notification)
        val tap = shadowOf(notification!!.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
    }

    @Test
    fun permissionIsGrantedOnlyWhenTheServiceIsAListener() {
        // With no listener enabled the answer is false; listing the service changes it to true.
        assertEquals("success false", host.call("is_notification_permission_granted"))
        host.listener(true)
        assertEquals("success true", host.call("is_notification_permission_granted"))
    }

    @Test
    fun otherMethodsAreNotImplemented() {
        // A method name that has no handler on the native side replies "not implemented", not an
        // error.
        assertEquals("not implemented", host.call("delete_everything"))
    }

    @Test
    fun recordsNotificationsAndSkipsSummariesExcludedAppsAndRepeats() {
        host.install("com.example.chat", "Chat")
        host.install("com.example.mail", "Mail")
        host.exclude("com.example.mail")
        // With duplicate filtering on, the five posts below leave two rows. The first "Hi" is
        // stored as ongoing. The second "Hi" matches it and is dropped. The group summary and the
        // excluded mail app are skipped, and the package that is not installed is stored.
        host.setting("filter_duplicates", "true")

        host.post("com.example.chat", "Hi", "How are you?", ongoing = true)
        // This post differs from the one before only in being ongoing, and it still counts as a
        // repeat.
        host.post("com.example.chat", "Hi", "How are you?")
        host.post("com.example.chat", "Group", "2 messages", summary = true)
        host.post("com.example.mail", "Inbox", "1 new mail")
        host.post("com.example.unknown", "Hello", null)

        val rows = host.rows()
        assertEquals(2, rows.size)
        val chat = rows[0]
        assertEquals(listOf("Hi", "Chat", "How are you?", "com.example.chat", "1"),
            listOf(chat["title"], chat["appName"], chat["subtitle"], chat["packageName"], chat["isOngoing"]))
        assertTrue(File(host.app.filesDir, chat["iconFilePath"]!!).isFile)
        // A package with no installed app is stored under the name "???", a null text stays null,
        // and isOngoing reads "0".
        assertEquals(listOf("Hello", "???", null, "0"),
            listOf(rows[1]["title"], rows[1]["appName"], rows[1]["subtitle"], rows[1]["isOngoing"]))

        host.setting("filter_duplicates", "false")
        // With filtering off, the same "Hello" as the newest row is stored again, giving 3 rows.
        host.post("com.example.unknown", "Hello", null)
        assertEquals(3, host.rows().size)

        // The title is bold-styled text, and only its plain characters are stored.
        host.post("com.example.chat", SpannableString("Styled").apply { setSpan(StyleSpan(Typeface.BOLD), 0, 6, 0) }, null)
        assertEquals("Styled", host.rows().last()["title"])
    }

    @Test
    fun retentionDeletesOldRowsAndIconFiles() {
        // Eight days ago, one day past the 1_week period: 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms
        // before now.
        val old = System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000
        host.database.openHelper.writableDatabase.execSQL(
            "INSERT INTO NotificationRegistryEntity (id, title, appName, timestamp, packageName, isOngoing) VALUES (?, ?, ?, ?, ?, 0)",
            arrayOf("00000000-0000-0000-0000-000000000001", "old", "Chat", old, "com.example.chat")
        )
        val oldIcon = File(host.app.filesDir, "images/icons/old.png")
        oldIcon.parentFile!!.mkdirs()
        oldIcon.writeBytes(byteArrayOf(1))
        // No row points to this file; its last-modified time is set to the same age as the old
        // row.
        oldIcon.setLastModified(old)
        host.install("com.example.chat")
        host.setting("retention_period", "1_week")

        // This post leads to pruning. Afterwards only the new row is left, the old icon file is
        // gone, and the new notification's icon is the only file.
        host.post("com.example.chat", "new", "text")

        assertEquals(listOf("new"), host.rows().map { it["title"] })
        assertFalse(oldIcon.exists())
        assertEquals(1, host.iconFiles().size)
    }
}
