/*
 * Defines the string preferences key that stores the appearance mode name.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

object PrefKeys {
    val appearanceModeKey = stringPreferencesKey("APP_APPEARANCE_MODE")
}
