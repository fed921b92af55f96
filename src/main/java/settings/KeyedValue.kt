/*
 * Contract pairing a String key with an ApiClient as its data.
 */
package settings

import app.config.ApiClient

interface KeyedValue {
    val key: String
    val data: ApiClient
}
