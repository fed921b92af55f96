package epaper.glue

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import d3.i0_2
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.epaper.ui.EpaperFragment

/**
 * [i0_2] for [EpaperFragment].
 */
class EpaperMenuProvider(private val fragment: EpaperFragment) : i0_2 {

    override fun a(menuItem: MenuItem): Boolean {
        // Returning false leaves the click unconsumed, so other handlers still receive it after
        // the toast.
        Toast.makeText(fragment.requireContext(), "Clicked ${menuItem.title}", Toast.LENGTH_SHORT).show()
        return false
    }

    override fun c(menu: Menu, menuInflater: MenuInflater) {
        // Adds the top app bar items to the menu being built.
        menuInflater.inflate(R.menu.epaper_fragment_top_app_bar, menu)
    }
}
