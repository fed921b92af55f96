/*
 * Base fragment for tab-bound web pages. It derives its URL once from the tab that matches the
 * current navigation destination and builds that URL through TenantUrlBuilder. Every link opens a
 * second-level web fragment.
 */
package de.dorvonor.oneplatform.features.main.fragment

import android.net.Uri
import androidx.navigation.fragment.findNavController
import app.featureflags.TenantUrlBuilder
import de.dorvonor.oneplatform.features.main.MainTab
import app.main.ActionGlobalSecondLevelWebFragment
import org.koin.android.ext.android.inject
import app.webview3.WebViewBaseFragment

/**
 * WebSide in a Tab bound fragment.
 */
open class TopLevelWebFragment : WebViewBaseFragment() {

    /**
     * The builder is injected lazily and resolved only when url is first read.
     */
    private val resolverLazy = inject<TenantUrlBuilder>()

    override val isEmbedded = false

    /**
     * The URL is computed on first access and then cached. It needs the fragment to be hosted by a
     * NavController, otherwise findNavController throws.
     */
    override val url: String by lazy {
        val resolver = resolverLazy.value
        val navController = findNavController()
        // The "null" fallback only keeps the error message readable.
        val destinationName = navController.currentDestination?.navigatorName ?: "null"
        // a dialog destination resolves to the start page
        val type = if (destinationName == "dialog") {
            TenantUrlBuilder.TenantPage.START
        } else {
            // The tab is found by comparing the current destination id with each navId. If nothing
            // matches, tab is null.
            val tab = MainTab.values().find { navController.currentDestination?.id == it.navId }
            when (tab) {
                MainTab.START -> TenantUrlBuilder.TenantPage.START
                MainTab.REGION -> TenantUrlBuilder.TenantPage.REGION
                MainTab.TICKER -> TenantUrlBuilder.TenantPage.TICKER
                MainTab.TENANT_PLUS -> TenantUrlBuilder.TenantPage.PLUS
                MainTab.MY_TENANT -> TenantUrlBuilder.TenantPage.MY_TENANT
                // These cases have no tenant page, so reaching them throws IllegalStateException.
                MainTab.PODCASTS, MainTab.EPAPER, null -> error(
                    "This Type $tab (destination $destinationName) cannot be mapped to UrlResolver.Type"
                )
            }
        }
        resolver.buildUrl(type)
    }

    override fun openUri(uri: Uri) {
        // Unlike the second-level fragment, this pushes a new page for every URI, root paths
        // included.
        val action = ActionGlobalSecondLevelWebFragment(uri.toString(), true)
        findNavController().navigate(action)
    }
}
