/*
 * Abstraction for getting an advertising identifier, which may be null.
 */
package app.advertising

interface AdvertisingIdSource {
    suspend fun fetchAdvertisingId(): String?
}
