package push

import app.flow.wrapInFlow
import app.push.PushRepository
import app.push.category.PushCategory
import app.store.StoreResultFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import store.n_2

class PushListUseCaseImpl(val repository: PushRepository) : PushStore {

	// Emits a single null while push is disabled.
	override fun getFlow(): Flow<List<PushCategory>?> =
		repository.pushEnabledFlag.flatMapLatest { isEnabled ->
			val result = if (isEnabled) {
				// flatMapLatest drops this store flow when the flag changes, so disabling push
				// stops its emissions.
				StoreResultFlow(
					repository.store.a(n_2(0, Unit, false))
						.wrapInFlow(),
					IdentityListMapper
				)
			} else {
				flowOf(null)
			}
			result
		}
}
