package app.navigation.side

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation4.NavigationDataHolder
import features.navigation.NavigationItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import state.NavigationState

/**
 * A view model for managing a navigation menu with items loaded from the repository.
 *
 * @param topId The id of the top-level menu whose items are loaded.
 * @param scope The dispatcher the menu is loaded on.
 * @param repository A NavigationDataHolder instance for retrieving data.
 */
class NavigationMenuViewModel(
    topId: String,
    private val scope: CoroutineDispatcher,
    private val repository: NavigationDataHolder
) : ViewModel() {

    /**
     * The mutable state flow to hold the list of navigation menu items.
     */
    val menuState = MutableStateFlow<List<NavigationItem>>(listOf())

    @Volatile
    var menuItems: List<NavigationItem> = listOf()

    /**
     * Initialize the view model by loading the menu items from the repository.
     */
    init {
        // Runs on the given dispatcher inside viewModelScope, so collection stops when the view
        // model is cleared.
        viewModelScope.launch(scope) {
            // Results for which dataOrNull() returns null are dropped, so the menu keeps its last
            // loaded list rather than being emptied.
            repository.getMenuItems(topId)
                .mapNotNull { (it as? NavigationState.Loaded)?.value }
                .collect {
                    menuState.value = it
                    // Only repository loads update menuItems; expanding or collapsing changes
                    // menuState alone, so menuItems stays the base list that SubMenuLoader starts
                    // from.
                    menuItems = it
                }
        }
    }

    /** Opens the submenu of [item], or closes it when it is open. */
    fun openSubMenu(item: NavigationItem.BaseList) = SubMenuLoader(this, item).load()
}
