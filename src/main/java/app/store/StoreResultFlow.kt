/*
 * Turns a store's response flow into navigation states, mapping data through mapper. Each response
 * gets an attempt number from its origin: 1 for cache or source of truth and 2 for the fetcher.
 * Loading and error responses carry the value held from the last emitted state. Any other response
 * kind emits nothing.
 */
package app.store

import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import state.NavigationState

class StoreResultFlow<Input, Output>(
    private val upstream: Flow<StoreResponse<Input>>,
    private val mapper: (Input) -> Output
) : Flow<NavigationState<Output>> {

    override suspend fun collect(collector: FlowCollector<NavigationState<Output>>) {
        // This is local to each collect call, so every collector starts from null and shares no
        // state with others.
        var lastSuccess: Output? = null

        upstream.collect { result ->
            val attempt =
                when (result.origin) {
                    ResponseOrigin.Cache,
                    ResponseOrigin.SourceOfTruth -> 1
                    ResponseOrigin.Fetcher -> 2
                }

            val output =
                when (result) {
                    is StoreResponse.Loading -> NavigationState.Loading(attempt, lastSuccess)

                    is StoreResponse.Data -> NavigationState.Loaded(attempt, mapper(result.value))

                    is StoreResponse.Error.Message -> {
                        // Message errors are wrapped in a RuntimeException so that both error
                        // kinds reach Failure as a throwable.
                        val error = RuntimeException(result.message)

                        NavigationState.Failure(
                            error = error,
                            attempt,
                            lastSuccess
                        )
                    }

                    is StoreResponse.Error.Exception -> {
                        NavigationState.Failure(
                            error = result.error,
                            attempt,
                            lastSuccess
                        )
                    }

                    else -> null
                }

            // This is set from every handled response, so it is the value of the state just built;
            // a response that emits nothing keeps it.
            if (output != null) lastSuccess = output.value
            output?.let { collector.emit(it) }
        }
    }
}
