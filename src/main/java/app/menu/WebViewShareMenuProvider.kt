/*
 * Adds share and abo actions to the web view's top app bar, each shown according to flags on a
 * success UI state. Menu creation wires the abo item's custom action view to a listener. Menu
 * preparation sets visibility, and selection calls the share or billing-sheet callback.
 */
package app.menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import app.navigation.side.MenuClickListener as MenuItemClickListener
import app.webview3.BillingSheetRef
import app.webview3.ShareCurrentPageRef
import app.webview3.ViewState
import de.dorvonor.np.R
import kotlinx.coroutines.flow.StateFlow

class WebViewShareMenuProvider(
    private val uiState: StateFlow<ViewState?>,
    private val shareCurrentPageRef: ShareCurrentPageRef,
    private val billingSheetRef: BillingSheetRef,
) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.webview_top_app_bar_share, menu)
        val menuItemAbo = menu.findItem(R.id.menu_abo)
        // Taps on a custom action view do not reach onMenuItemSelected, so a listener is attached;
        // the safe calls skip this if the item or its view is missing.
        menuItemAbo?.actionView?.setOnClickListener(MenuItemClickListener(this, 2, menuItemAbo))
    }

    override fun onPrepareMenu(menu: Menu) {
        val menuItemAbo = menu.findItem(R.id.menu_abo)
        val menuItemShare = menu.findItem(R.id.menu_share)
        val menuItemAnchor = menu.findItem(R.id.menu_empty_space)
        when (val state = uiState.value) {
            is ViewState.Success -> {
                menuItemAbo.isVisible = state.showAboButton
                menuItemShare.isVisible = state.showShareButton
                // The spacer item appears only when abo is shown without share, for example abo
                // true and share false.
                menuItemAnchor.isVisible = state.showAboButton && !state.showShareButton
            }
            else -> {
                menuItemAbo.isVisible = false
                menuItemShare.isVisible = false
                menuItemAnchor.isVisible = false
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.menu_share -> {
                shareCurrentPageRef()
                true
            }
            R.id.menu_abo -> {
                billingSheetRef()
                true
            }
            else -> false
        }
    }
}
