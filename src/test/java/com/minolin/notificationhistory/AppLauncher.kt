/*
 * Reads a script of steps and replays them against a fresh AppHost, printing each step and what it
 * gives, so the app can be tried by hand. Blank lines and lines that start with # are skipped. The
 * first word picks the step and the rest of the line is its argument, and an unknown word is
 * printed rather than stopping the run.
 */
package com.minolin.notificationhistory

import android.app.Notification
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app in its host and runs a script of the UI's and the host's steps, one a line,
 * printing what each gives: mvn -q test -Dtest=AppLauncher -Dscript=FILE (not part of the test run).
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun run() {
        val host = AppHost()
        // Without the script property, the run reads the example script that sits beside this
        // file.
        val script = File(System.getProperty("script") ?: "src/test/java/com/minolin/notificationhistory/example.script")
        for (line in script.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            println("> $line")
            val step = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "")
            when (step) {
                "call" -> println(host.call(rest.substringBefore(' '), rest.substringAfter(' ', "").ifEmpty { null }))
                "post" -> {
                    // A post line is package|title|text|flags, such as
                    // "com.example.chat|Hi|There|ongoing". The package is installed before
                    // posting, a missing title or text gives null, and any later field may be
                    // "ongoing" or "summary".
                    val fields = rest.split('|')
                    host.install(fields[0])
                    host.post(fields[0], fields.getOrNull(1), fields.getOrNull(2), "ongoing" in fields.drop(3), "summary" in fields.drop(3))
                }
                "setting" -> host.setting(rest.substringBefore(' '), rest.substringAfter(' '))
                "exclude" -> host.exclude(rest)
                "listener" -> host.listener(rest == "on")
                "rows" -> {
                    host.rows().forEach { println(it) }
                    // Prints the rows and then the icon files, each after waiting for the app.
                    host.iconFiles().forEach { println("icon file $it") }
                }
                "posted" -> {
                    host.postedNotifications().forEach { (id, notification) ->
                        println("notification $id: ${notification.extras.getCharSequence(Notification.EXTRA_TITLE)}")
                    }
                    println("last started activity: ${host.lastStartedActivity()}")
                }
                else -> println("unknown step: $step")
            }
        }
    }
}
