/*
 * Exposes the navigation tab list as a StateFlow of NavigationState, read from the store held by
 * the repo holder. The reload path uses the separately injected tabRepository.
 */
package navigationtab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dropbox.android.external.store4.StoreRequest
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import features.navigation.MainNavigationTab
import app.navigation4.ListIdentityMapper
import app.navigation4.NavigationRepoHolder
import app.navigation4.NavigationSourceHolder
import storeflow.mapToNavigationState
import state.NavigationState

internal class NavigationTabViewModel(repoHolder: NavigationRepoHolder, val tabRepository: NavigationSourceHolder) : ViewModel() {

    /**
     * Uses a cached store request with refresh off. Lazily starts the upstream on the first
     * collector and keeps it running for viewModelScope's lifetime. Collectors see the given
     * Loading value until the store emits.
     */
    val tabState: StateFlow<NavigationState<List<MainNavigationTab>>> = repoHolder.source.store
        .stream(StoreRequest.cached(Unit, refresh = false))
        .mapToNavigationState(ListIdentityMapper)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = NavigationState.Loading(1, null),
        )

}
