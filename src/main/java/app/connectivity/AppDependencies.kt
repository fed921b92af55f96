/*
 * The base url is whatever apiConfig.toString() yields, taken once at construction; later changes
 * to apiConfig don't reach config.
 */
package app.connectivity

import android.content.Context
import app.config.ApiConfig
import app.settings2.SettingsStore

/** What app-wide code opens web pages with: the app context, the user's settings and the configured urls. */
class AppDependencies(val context: Context, val preferences: SettingsStore, apiConfig: ApiConfig) {
    val config = Config(Urls(apiConfig.toString()))

    class Config(val urls: Urls)

    /** [baseUrl]: the web site the app shows. */
    class Urls(val baseUrl: String)
}
