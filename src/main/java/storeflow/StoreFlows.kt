package storeflow

import app.store.StoreResultFlow
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import state.NavigationState

/** Maps each store response to a [NavigationState], the data through [mapper]. */
fun <Input, Output> Flow<StoreResponse<Input>>.mapToNavigationState(mapper: (Input) -> Output): Flow<NavigationState<Output>> =
    StoreResultFlow(this, mapper)

/** Streams the value of [key] fetched anew, skipping the cache. */
fun <Key : Any, Output : Any> Store<Key, Output>.freshStream(key: Key): Flow<StoreResponse<Output>> =
    stream(StoreRequest.fresh(key))

/** Collects whether the stream is loading (true while a fetch runs, false once data or an error came). */
suspend fun <T> Flow<StoreResponse<T>>.collectData(loading: FlowCollector<Boolean>) =
    map { it is StoreResponse.Loading }.collect(loading)
