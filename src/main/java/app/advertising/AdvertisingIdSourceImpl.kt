/*
 * Reads the device advertising ID from Google Play services on the IO dispatcher and returns it
 * only when ad tracking is not limited. A failed lookup is logged and yields null.
 */
package app.advertising

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

class AdvertisingIdSourceImpl(val context: Context) : AdvertisingIdSource {
    override suspend fun fetchAdvertisingId(): String? {
        val advertisingIdInfo = withContext(Dispatchers.IO) {
            runCatching {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            }.onFailure {
                Logger.error(it, "Error fetching advertising it")
            }.getOrNull()
        }

        // A null info never equals false, so a failed lookup also falls through to null.
        return if (advertisingIdInfo?.isLimitAdTrackingEnabled == false) {
            advertisingIdInfo.id
        } else {
            null
        }
    }
}
