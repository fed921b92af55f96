/*
 * Gives side-menu code access to the host's DrawerLayout through one property.
 */
package app.navigation.side

import androidx.drawerlayout.widget.DrawerLayout

interface MenuHost {
    val drawerLayout: DrawerLayout
}
