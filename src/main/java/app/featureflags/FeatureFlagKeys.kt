/*
 * Boolean DataStore keys for the feature flags; the key strings are what gets persisted, so
 * renaming one leaves earlier stored values unread.
 */
package app.featureflags

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

object FeatureFlagKeys {
    val exampleMethodFlag: Preferences.Key<Boolean> = booleanPreferencesKey("EXAMPLE_METHOD_FEATURE")
    val podcastSearchFlag: Preferences.Key<Boolean> = booleanPreferencesKey("PODCAST_SEARCH_FEATURE")
    val epaperFlag: Preferences.Key<Boolean> = booleanPreferencesKey("EPAPER_FEATURE")
}
