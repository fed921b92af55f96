/*
 * Defines the bottom-navigation tabs, each pairing an icon, a title string and navigation
 * destination ids. The companion builds the ordered tab list by matching each entry of a string
 * array against every tab's resolved title.
 */
package de.dorvonor.oneplatform.features.main

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import de.dorvonor.np.R
import org.koin.core.component.KoinComponent

/**
 * Create main views/tabs from this.
 */
enum class MainTab(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @IdRes val navId: Int,
    @IdRes val navGraphId: Int = navId
) : KoinComponent {
    START(
        R.drawable.selector_tab_start,
        R.string.title_start,
        R.id.startFragment
    ),
    /**
     * navId is passed by name here, so navGraphId falls back to the same id.
     */
    REGION(
        R.drawable.selector_tab_region,
        R.string.title_region,
        navId = R.id.regionFragment
    ),
    TICKER(
        R.drawable.selector_tab_ticker,
        R.string.title_ticker,
        R.id.tickerFragment
    ),
    TENANT_PLUS(R.drawable.selector_tab_tenant_plus, R.string.title_tenant_plus, R.id.plusFragment),
    /**
     * Reuses the tenant-plus icon and is only shown in place of TENANT_PLUS.
     */
    EPAPER(R.drawable.selector_tab_tenant_plus, R.string.title_epaper, R.id.epaperFragment),
    /**
     * The only tab whose navGraphId differs from its navId.
     */
    PODCASTS(
        R.drawable.selector_tab_podcast,
        R.string.title_podcasts,
        R.id.podcastMainFragment,
        R.id.nav_graph_podcast
    ),
    MY_TENANT(R.drawable.selector_tab_my_tenant, R.string.title_my_tenant, R.id.myTenantFragment),
    ;

    /**
     * loadTabs keeps the array's order. It compares localized titles, so when two tabs share a
     * title the first declared constant wins. A title with no matching tab throws
     * IllegalArgumentException.
     */
    companion object TabLoader {

        /**
         * Load tab items from array "bottom_navigation_items".
         */
        fun loadTabs(context: Context) =
            context.resources.getStringArray(R.array.bottom_navigation_items).map { title ->
                MainTab.values().find { context.getString(it.titleRes) == title }
                    ?: throw IllegalArgumentException("Tab not found for $title")
            }
    }
}
