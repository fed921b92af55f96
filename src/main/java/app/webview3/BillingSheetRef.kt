/*
 * Logs an article-page subscription click, then navigates the fragment to the app URI built for
 * purchase.
 */
package app.webview3

import androidx.navigation.fragment.findNavController
import app.featureflags.UriFactory

class BillingSheetRef(
    val fragment: WebViewBaseFragment
) {
    operator fun invoke(sku: String? = null) {
        fragment.analytics.trackClick("artikelseite", "abo")
        fragment.findNavController().navigate(UriFactory.buildAppUri("purchase") {})
    }
}
