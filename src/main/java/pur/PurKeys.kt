/*
 * Holds the boolean DataStore key under which the stored abo flag is kept.
 */
package pur

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

object PurKeys {
    val storedAboKey = booleanPreferencesKey("STORED_PUR_ABO")
}
