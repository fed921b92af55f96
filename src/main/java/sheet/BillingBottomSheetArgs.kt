/*
 * Reads the billing sheet's three optional navigation arguments from a Bundle.
 */
package sheet

import android.os.Bundle
import androidx.navigation.NavArgs

/** The billing sheet's arguments: the abo (BillingAbo.id) to buy at once, and which of its offers. */
data class BillingBottomSheetArgs(
    val aboId: String? = null,
    val offerId: String? = null,
    val offerTag: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BillingBottomSheetArgs {
            bundle.classLoader = BillingBottomSheetArgs::class.java.classLoader
            // getString returns null for a missing key, so any argument left out of the bundle
            // stays null.
            return BillingBottomSheetArgs(
                bundle.getString("aboId"),
                bundle.getString("offerId"),
                bundle.getString("offerTag")
            )
        }
    }
}
