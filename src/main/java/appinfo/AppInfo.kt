package appinfo

import android.graphics.drawable.Drawable

/**
 * The label and icon of the app that posted a notification.
 */
class AppInfo(val label: String, val icon: Drawable? = null)
