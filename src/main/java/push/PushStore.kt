/*
 * Declares a flow of push topic list states that may emit null.
 */
package push

import app.push.model.PushTopicListState as PushCategory
import kotlinx.coroutines.flow.Flow
import state.NavigationState

interface PushStore {
	fun getFlow(): Flow<NavigationState<List<PushCategory>>?>
}
