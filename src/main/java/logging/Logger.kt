/*
 * Writes debug and error lines to the Android log under one fixed tag.
 */
package logging

import android.util.Log

object Logger {
    private const val TAG = "NotificationHistory"

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }
}
