/*
 * Top-level web fragment for the my-tenant tab that adds a top app bar menu to its hosting
 * activity for as long as its view exists.
 */
package de.dorvonor.oneplatform.features.main.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import de.dorvonor.np.R

class MyTenantFragment : TopLevelWebFragment() {

    private val menuProvider = MyTenantMenuProvider()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MenuHost).addMenuProvider(
            menuProvider, viewLifecycleOwner, Lifecycle.State.STARTED
        )
    }

    private class MyTenantMenuProvider : MenuProvider {

        /**
         * Every item is reported as unhandled by this provider.
         */
        override fun onMenuItemSelected(menuItem: MenuItem) = false

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.mytenant_fragment_top_app_bar, menu)
        }
    }
}
