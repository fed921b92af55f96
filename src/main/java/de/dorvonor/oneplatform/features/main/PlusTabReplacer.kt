/*
 * Rebuilds the bottom navigation each time the epaper flag emits, starting from its first true
 * value. While the flag is true, the tenant-plus tab is swapped for the epaper tab.
 */
package de.dorvonor.oneplatform.features.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile

class PlusTabReplacer(private val activity: MainActivity) {

    /**
     * Suspends for as long as the flag flow is collected, so it must run inside a coroutine.
     */
    suspend operator fun invoke() {
        val epaperFlag = activity.featureFlagsStore.value.epaperFlag
        // nothing is rebuilt until the flag is enabled for the first time
        epaperFlag.dropWhile { !it }.collect(TabListCollector(activity))
    }
    private class TabListCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // The menu is emptied before the tabs are added again.
            activity.binding.bottomNavigation.menu.clear()
            val items = MainTab.loadTabs(activity).map {
                // A later false value restores the original TENANT_PLUS tab.
                if (value && it == MainTab.TENANT_PLUS) {
                    MainTab.EPAPER
                } else {
                    it
                }
            }
            activity.addMenuItems(activity.binding.bottomNavigation, items)
        }
    }
}
