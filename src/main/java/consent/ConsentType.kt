/*
 * Each constant carries a DataStore boolean key, so consent for a service is read and written
 * through that key.
 */
package consent

import androidx.datastore.preferences.core.Preferences
import preferences.PreferenceKeys

/**
 * The services that run only with the user's consent, each with the preference its consent is
 * stored under.
 */
enum class ConsentType(val key: Preferences.Key<Boolean>) {
    GOOGLE_ANALYTICS(PreferenceKeys.analyticsEnabled),
    PUSHWOOSH(PreferenceKeys.pushwooshEnabled),
    CRASHLYTICS(PreferenceKeys.crashlyticsEnabled),
    FIREBASE_PERFORMANCE(PreferenceKeys.performanceEnabled)
}
