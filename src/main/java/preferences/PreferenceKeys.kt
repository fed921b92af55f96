/*
 * Holds the typed DataStore keys used by the preference flows and the manager; the string names
 * are what is saved on disk.
 */
package preferences

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferenceKeys {
    val analyticsEnabled = booleanPreferencesKey("analytics_enabled")
    val performanceEnabled = booleanPreferencesKey("performance_enabled")
    val crashlyticsEnabled = booleanPreferencesKey("crashlytics_enabled")
    /**
     * This is the only String key; the others hold Boolean flags.
     */
    val cmpAuthId = stringPreferencesKey("cmp_auth_id")
    val pushwooshEnabled = booleanPreferencesKey("pushwoosh_enabled")
    val epaperOnboardingFinished = booleanPreferencesKey("epaper_onboarding_finished")
}
