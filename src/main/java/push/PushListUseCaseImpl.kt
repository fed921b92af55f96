/*
 * Turns the repository's push-enabled flag into a flow of push topic list states, reading the
 * repository store only while push is enabled.
 */
package push

import app.push.PushRepository
import app.push.model.PushTopicListState as PushCategory
import app.store.StoreResultFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import com.dropbox.android.external.store4.StoreRequest
import state.NavigationState

class PushListUseCaseImpl(val repository: PushRepository) : PushStore {

	// Emits a single null while push is disabled.
	override fun getFlow(): Flow<NavigationState<List<PushCategory>>?> =
		repository.pushEnabledFlag.flatMapLatest { isEnabled ->
			val result = if (isEnabled) {
				// Serves the cached value without forcing a refresh, and the store fetches only
				// when nothing is cached. flatMapLatest cancels this stream when the flag changes.
				StoreResultFlow(
					repository.store.stream(StoreRequest.cached(Unit, refresh = false)),
					IdentityListMapper
				)
			} else {
				flowOf(null)
			}
			result
		}
}
