package app.navigation4

import app.state.NavigationState
import features.navigation.MainNavigationTab

class NavigationItemsLambda(
    val useCase: NavigationDataHolder,
    val navigationId: String
) {

    /**
     * Rebuilds the state for one navigation id; success drops its last field to null.
     */
    fun invoke(currentState: NavigationState): NavigationState {
        return when (currentState) {
            is NavigationState.NavigationStateSuccess -> NavigationState.NavigationStateSuccess(
                currentState.data,
                currentState.id,
                null
            )
            is NavigationState.NavigationStateLoading -> {
                // Loading keeps its id but its first field is reset to 2.
                NavigationState.NavigationStateLoading(2, currentState.id)
            }
            is NavigationState.NavigationStateLoaded -> {
                // When no tab matches navigationId, or the tab has no items, the loaded state gets
                // an empty list.
                val mainTab = (currentState.data as List<MainNavigationTab>).find { mainNaviTab ->
                    mainNaviTab.uuid == navigationId
                }
                val newDataItems = mainTab?.items ?: listOf()
                NavigationState.NavigationStateLoaded(currentState.id, newDataItems)
            }
        }
    }
}
