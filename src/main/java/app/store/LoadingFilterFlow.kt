/*
 * Turns each store response into a loading flag for the downstream collector: true only for
 * Loading from the fetcher, and false for everything else, cache loads included.
 */
package app.store

import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.FlowCollector

class LoadingFilterFlow(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<StoreResponse<*>> {

    override suspend fun emit(value: StoreResponse<*>) {
        val isLoading = (
            value is StoreResponse.Loading &&
                value.origin == ResponseOrigin.Fetcher
            )

        downstream.emit(isLoading)
    }
}
