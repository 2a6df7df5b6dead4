/*
 * Reads the UI's settings from the shared-preferences file the UI writes, where every key starts
 * with "flutter."; a key that was never written gives false or null.
 */
package config

import android.content.Context

/**
 * The settings the UI writes to its shared-preferences store. Each call reads the store again, so
 * a change applies to the next notification.
 */
class Settings(private val context: Context) {

    private val preferences get() = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)

    fun filterDuplicates(): Boolean = preferences.getBoolean("flutter.filter_duplicates", false)

    /**
     * "1_week", "1_month", "3_months" or "1_year"; null, or any other value, keeps everything.
     */
    fun retentionPeriod(): String? = preferences.getString("flutter.retention_period", null)
}
