/*
 * Turns a click on an offer button into a billing event on the sheet's dispatcher.
 */
package sheet

import android.view.View
import billing.ui.AboButton
import de.dorvonor.oneplatform.features.billing.ui.BillingBottomSheet
import de.dorvonor.oneplatform.features.billing.ui.BillingSheetEvent
import subscription.BillingAbo

/** An offer's button: buys [aboToCheckout] with the offer token the button shows. */
class AboButtonClickListener(
    private val sheet: BillingBottomSheet,
    private val aboToCheckout: BillingAbo,
    private val aboButton: AboButton
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The token is read from the button at click time, so the token it holds at that moment is
        // the one sent.
        sheet.eventDispatcher.sendEvent(BillingSheetEvent.LaunchBillingFlowWithToken(aboToCheckout, aboButton.offerToken))
    }
}
