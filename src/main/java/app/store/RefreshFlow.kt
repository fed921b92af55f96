package app.store

import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.FlowCollector

class RefreshFlow(
    private var flow: FlowCollector<StoreResponse<*>>,
    private var state: StoreResponse<*>
) {

    // Emits the response and keeps going only while it is still loading
    suspend fun run(): Boolean {
        flow.emit(state)

        // True only for Loading, so Data and Error responses end the loop.
        return (state is StoreResponse.Loading)
    }
}
