package push

import app.push.category.PushCategory
import kotlinx.coroutines.flow.Flow

interface PushStore {
	/**
	 * In PushListUseCaseImpl a null emission means push is disabled.
	 */
	fun getFlow(): Flow<List<PushCategory>?>
}
