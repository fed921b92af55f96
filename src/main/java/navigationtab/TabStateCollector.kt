/*
 * Renders each tab state on the fragment's binding, showing the error layout, the loading text, or
 * the pager filled with the loaded tabs.
 */
package navigationtab

import android.view.View
import de.dorvonor.oneplatform.features.navigation.ui.side.tab.NavigationTabFragment
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import features.navigation.MainNavigationTab
import state.NavigationState

internal class TabStateCollector(private val fragment: NavigationTabFragment) : FlowCollector<NavigationState<List<MainNavigationTab>>> {

        override suspend fun emit(value: NavigationState<List<MainNavigationTab>>) {
            Logger.log( "Collect tab state: $value")
            with(fragment.binding) {
                // Hides all three views first, so at most one is visible after each emission. A
                // state outside the three checked types leaves all three hidden.
                pager.visibility = View.GONE
                textLoading.visibility = View.GONE
                layoutError.visibility = View.GONE
                // The error layout is shown for the Failure state.
                if(value is NavigationState.Failure){
                    layoutError.visibility = View.VISIBLE
                } else if(value is NavigationState.Loading) {
                    textLoading.visibility = View.VISIBLE
                } else if(value is NavigationState.Loaded) {
                    pager.visibility = View.VISIBLE
                    // The fragment's adapter must be a TabPagerAdapter, or this cast throws.
                    with(fragment.adapter as TabPagerAdapter) {
                        tabs.clear()
                        tabs.addAll(value.value)
                        // The whole list was swapped, so every page is rebound.
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
