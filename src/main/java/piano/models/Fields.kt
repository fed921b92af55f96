/*
 * Serializable purchase fields with the JSON keys INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE;
 * the one-argument constructor leaves the signature null.
 */
package piano.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Fields(
    @SerialName("INAPP_PURCHASE_DATA")
    val inAppPurchaseData: String,
    @SerialName("INAPP_DATA_SIGNATURE")
    val inAppDataSignature: String?,
) {
    constructor(inAppPurchaseData: String) : this(inAppPurchaseData, null)

    companion object
}
