/*
 * Extends SettingsStore with a single load call.
 */
package app.consent

internal interface ConsentLoader : SettingsStore {

    fun load()
}
