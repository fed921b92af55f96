/*
 * Called with the login's result. A null account ends the call at once. With an account, it shows
 * an error toast unless the offer token is already purchased.
 */
package sheet

import android.accounts.Account
import android.widget.Toast
import app.billing.PurchaseRepository
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.billing.ui.BillingBottomSheet
import org.koin.android.ext.android.get

/**
 * The login's result for the billing sheet: with an account the purchase of [offerToken] goes on as
 * from the logged-in sheet; without one nothing happens. Navigating to the login closed the sheet, so
 * a purchase flow that doesn't start shows the sheet's error through the app's context.
 */
class LoginResultCallback(private val sheet: BillingBottomSheet, private val offerToken: String) : (Account?) -> Unit {
    /**
     * Taken at construction, while the sheet is still attached; requireContext throws once it is
     * not.
     */
    private val context = sheet.requireContext().applicationContext

    override fun invoke(account: Account?) {
        if (account == null) return
        if (!sheet.get<PurchaseRepository>().isPurchased(offerToken)) {
            Toast.makeText(context, R.string.billing_abo_error, Toast.LENGTH_SHORT).show()
        }
    }
}
