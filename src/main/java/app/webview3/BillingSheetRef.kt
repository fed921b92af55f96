package app.webview3

import androidx.navigation.fragment.findNavController

class BillingSheetRef(
    val fragment: ReloadableWebViewFragment
) {
    /**
     * The sku argument is not used. The purchase destination comes only from the uri factory.
     */
    operator fun invoke(sku: String? = null) {
        fragment.analytics.trackClick("artikelseite", "abo")
        fragment.findNavController().navigate(fragment.uriFactory.createPurchaseUri())
    }
}
