/*
 * Supplies the epaper fragment's top app bar menu. The menu resource is inflated when the menu is
 * created, and any item selection shows a short toast naming that item.
 */
package epaper.glue

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.core.view.MenuProvider
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.epaper.ui.EpaperFragment

/**
 * [MenuProvider] for [EpaperFragment].
 */
class EpaperMenuProvider(private val fragment: EpaperFragment) : MenuProvider {

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        Toast.makeText(fragment.requireContext(), "Clicked ${menuItem.title}", Toast.LENGTH_SHORT).show()
        // Returning false leaves the click unconsumed, so other menu handlers still receive it.
        return false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.epaper_fragment_top_app_bar, menu)
    }
}
