package flowutil

import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Drops a response equal to the one before it. */
fun <T> Flow<StoreResponse<T>>.distinctResponses(): Flow<StoreResponse<T>> = distinctUntilChanged()
