package app.navigation4

import state.NavigationState
import features.navigation.MainNavigationTab
import features.navigation.NavigationItem

class NavigationItemsLambda(
    val useCase: NavigationDataHolder,
    val navigationId: String
) {

    /**
     * Rebuilds the state for one navigation id; a failure drops its last value to null.
     */
    fun invoke(currentState: NavigationState<List<MainNavigationTab>>): NavigationState<List<NavigationItem>> {
        return when (currentState) {
            is NavigationState.Failure -> NavigationState.Failure(
                currentState.error,
                currentState.attempt,
                null
            )
            is NavigationState.Loading -> {
                // Loading keeps its attempt but carries no items.
                NavigationState.Loading(currentState.attempt, null)
            }
            is NavigationState.Loaded -> {
                // When no tab matches navigationId, or the tab has no items, the loaded state gets
                // an empty list.
                val mainTab = currentState.value.find { mainNaviTab ->
                    mainNaviTab.uuid == navigationId
                }
                val newDataItems = mainTab?.items ?: listOf()
                NavigationState.Loaded(currentState.attempt, newDataItems)
            }
        }
    }
}
