/*
 * Builds an AcknowledgePurchase request from a purchase item and the account's puid.
 */
package app.userdata

import app.auth2.AccountData
import model.PurchaseItem
import model.AcknowledgePurchase
import model.PlayStoreProduct

class ConnectWithPurchaseContinuation(private val account: AccountData) {
    fun invoke(data: PurchaseItem): AcknowledgePurchase {
        // Only the first product id is used, and first() throws on an empty products list.
        return AcknowledgePurchase(
            purchaseToken = data.purchaseToken,
            playStoreProduct = PlayStoreProduct(data.products.first()),
            puid = account.puid,
            purchaseJson = data.originalJson
        )
    }
}
