/*
 * Suspends while collecting the view model's tab state, rendering each emission through
 * TabStateCollector.
 */
package navigationtab

import de.dorvonor.oneplatform.features.navigation.ui.side.tab.NavigationTabFragment

internal suspend fun NavigationTabFragment.collectNavigationTabs() {
    viewModel.tabState
        .collect(TabStateCollector(this))
}
