package app.settings2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.preferencesKey

object PrefKeys {
    /**
     * Renaming this key string orphans saved values, and readers fall back to SYSTEM.
     */
    val appearanceModeKey = preferencesKey<String>("APP_APPEARANCE_MODE")
}
