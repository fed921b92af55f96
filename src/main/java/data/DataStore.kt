package data

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** What the system says about the app. */
class DataStore(private val context: Context) {
    /** Whether the user allows the app's notifications in the system settings. */
    fun isSystemNotificationEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
