/*
 * Builds custom tab intents themed by the stored appearance setting.
 */
package util

import androidx.browser.customtabs.CustomTabsIntent
import app.settings.AppearanceMode
import app.settings2.SettingsStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object CustomTabs {
    /** A custom tab with the page title, in the colour scheme of the appearance the user chose. */
    fun createIntent(preferences: SettingsStore): CustomTabsIntent {
        // runBlocking holds the calling thread until the setting flow gives its first value, so a
        // later change does not affect an intent already built.
        val colorScheme = when (runBlocking { preferences.appearanceModeFlow.first() }) {
            AppearanceMode.SYSTEM -> CustomTabsIntent.COLOR_SCHEME_SYSTEM
            AppearanceMode.DAY -> CustomTabsIntent.COLOR_SCHEME_LIGHT
            AppearanceMode.NIGHT -> CustomTabsIntent.COLOR_SCHEME_DARK
        }
        return CustomTabsIntent.Builder().setShowTitle(true).setColorScheme(colorScheme).build()
    }
}
