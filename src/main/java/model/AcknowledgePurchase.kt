package model

import kotlinx.serialization.Serializable

/**
 * This class represents essential information to request a purchase acknowledgement.
 *
 * @property purchaseToken the purchase token
 * @property playStoreProduct the play store product
 * @property puid the user id
 * @property purchaseJson json representation of the purchase
 */
@Serializable
data class AcknowledgePurchase(
    val purchaseToken: String,
    val playStoreProduct: PlayStoreProduct,
    val puid: String,
    val purchaseJson: String
) {
    /**
     * The string includes every field, so the purchase token, user id and full purchase JSON all
     * appear wherever this object is printed or logged.
     */
    override fun toString() = "AcknowledgePurchase(purchaseToken=$purchaseToken, playStoreProduct=$playStoreProduct, puid=$puid, purchaseJson=$purchaseJson)"
}
