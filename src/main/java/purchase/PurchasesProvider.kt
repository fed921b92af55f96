package purchase

import kotlinx.coroutines.flow.StateFlow

interface PurchasesProvider {

    /**
     * The element type is not exposed, so callers must cast what they read.
     */
    fun purchases(): StateFlow<*>

    /** Builds the subscription list again; the result arrives through [purchases]. */
    suspend fun fetchSubscriptionData()

}
