/*
 * Exposes the navigation Store, keyed by Unit, to its consumers.
 */
package app.navigation2

import com.dropbox.android.external.store4.Store
import features.navigation.MainNavigationTab

interface NavigationStoreProvider {

    val store: Store<Unit, List<MainNavigationTab>>
}
