/*
 * Exposes one tab's items as a flow. The cached navigation is streamed from the store without a
 * refresh and turned into navigation state. NavigationItemsLambda then narrows each state to the
 * items of that tab.
 */
package app.navigation4

import com.dropbox.android.external.store4.StoreRequest
import features.navigation.NavigationItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import state.NavigationState
import storeflow.mapToNavigationState

class NavigationDataHolder(val repoHolder: NavigationRepoHolder) {

    /** The items of the tab [topId], from the cached navigation. */
    fun getMenuItems(topId: String): Flow<NavigationState<List<NavigationItem>>> =
        repoHolder.source.store.stream(StoreRequest.cached(Unit, refresh = false))
            .mapToNavigationState { it }
            .map(NavigationItemsLambda(this, topId)::invoke)
}
