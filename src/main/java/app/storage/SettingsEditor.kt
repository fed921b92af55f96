/*
 * Writes a string into the preference store's storage under the given key, which may be null.
 */
package app.storage

import settings.PreferenceStore

class SettingsEditor(
    private val preferences: PreferenceStore
) {
    public fun put(key: String?, value: String) {
        preferences.storage.putString(key, value)
    }
}
