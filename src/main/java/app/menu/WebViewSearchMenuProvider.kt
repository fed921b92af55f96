/*
 * Adds a search action to the web view's top app bar. The item is visible only while the UI state
 * is a success. Selecting it runs the open-search callback and then records a click event.
 */
package app.menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import app.analytics3.SearchEventTracker
import app.webview3.ResetEffectLambda
import app.webview3.ViewState
import de.dorvonor.np.R
import kotlinx.coroutines.flow.StateFlow

class WebViewSearchMenuProvider(
    private val uiState: StateFlow<ViewState?>,
    private val openSearchRef: ResetEffectLambda,
    private val menuAnalyticsLogger: SearchEventTracker,
) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.webview_top_app_bar_search, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        val menuItemSearch = menu.findItem(R.id.menu_search)
        // Any other state hides the item, including null before a state arrives; this is rechecked
        // each time the menu is prepared.
        menuItemSearch.isVisible = uiState.value is ViewState.Success
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return if (menuItem.itemId == R.id.menu_search) {
            openSearchRef()
            menuAnalyticsLogger.trackClick(
                feature = "navigation_burger",
                label = "search",
            )
            // Returning true marks the selection as handled, while false lets other providers
            // handle other items.
            true
        } else {
            false
        }
    }
}
