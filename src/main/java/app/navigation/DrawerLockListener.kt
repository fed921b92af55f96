/*
 * On each destination change, unlocks the drawer on top-level destinations from the app bar
 * configuration and locks it closed everywhere else.
 */
package app.navigation

import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import java.lang.ref.WeakReference

class DrawerLockListener(
    drawerLayout: DrawerLayout,
    private val configuration: AppBarConfiguration,
) : NavController.OnDestinationChangedListener {
    /**
     * The drawer is held weakly, so the listener registered on the NavController does not keep the
     * drawer alive.
     */
    private val drawerLayoutRef = WeakReference(drawerLayout)

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val drawerLayout = drawerLayoutRef.get()
        // Once the drawer is gone, the listener removes itself on the next change.
        if (drawerLayout == null) controller.removeOnDestinationChangedListener(this)
        else {
            drawerLayout.setDrawerLockMode(
                if (destination.id in configuration.topLevelDestinations)
                    DrawerLayout.LOCK_MODE_UNLOCKED
                else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            )
        }
    }
}
