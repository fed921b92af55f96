package app.navigation.side

import features.navigation.NavigationItem
import logging.Logger

/**
 * Represents a loader for submenus that can be expanded or collapsed in the navigation menu.
 *
 * @property viewModel The view model associated with the navigation menu.
 * @property clickedItem The item that was clicked to expand or collapse a submenu.
 */
class SubMenuLoader(
    private val viewModel: NavigationMenuViewModel,
    private val clickedItem: NavigationItem.BaseList,
) {

    /**
     * Expands or collapses the submenu associated with the clicked item.
     */
    fun load() {
        // Copies the base list from the repository, not the current menuState, so only the clicked
        // submenu appears open in the result.
        val newNavigationItems = ArrayList(viewModel.menuItems)

        val clickedItemIndex = newNavigationItems.indexOfFirst { it.itemId == clickedItem.itemId }
        // A missing item leaves the menu state unchanged after reporting.
        if (clickedItemIndex == -1) {
            Logger.reportIssue("Clicked element not found in list. This should never happen.")
            return
        }

        if (!clickedItem.isOpen) {
            // Children go right after the clicked item; for an item at index 2 with three
            // children, they take indices 3 to 5.
            newNavigationItems.addAll(clickedItemIndex + 1, clickedItem.items)
        }

        val isOpen = !clickedItem.isOpen
        // Replaces the clicked entry with a copy whose isOpen is flipped, so the next click takes
        // the other branch.
        newNavigationItems[clickedItemIndex] = when (val item = clickedItem) {
            is NavigationItem.BaseList.FooterList -> item.copy(isOpen = isOpen)
            is NavigationItem.BaseList.List -> item.copy(isOpen = isOpen)
        }

        viewModel.menuState.value = newNavigationItems
    }
}
