package app.userdata

import app.auth2.AccountData
import billing.SubscriptionsResult
import model.AcknowledgePurchase

class ConnectWithPurchaseContinuation(private val account: AccountData) {
    /**
     * products.first() throws on an empty list, so data must already hold at least one product;
     * only that first one is sent.
     */
    fun invoke(data: SubscriptionsResult): AcknowledgePurchase {
        return AcknowledgePurchase(
            purchaseToken = data.purchaseToken,
            products = data.products.first(),
            puid = account.puid,
            environment = data.environment
        )
    }
}
