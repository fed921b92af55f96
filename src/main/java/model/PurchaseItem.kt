package model

import com.android.billingclient.api.AccountIdentifiers

/** A Play purchase as the app keeps it. */
data class PurchaseItem(
    val products: List<String>,
    val purchaseState: Int,
    val developerPayload: String,
    val acknowledged: Boolean,
    val isAutoRenewing: Boolean,
    val orderId: String?,
    val originalJson: String,
    val packageName: String,
    val purchaseTime: Long,
    val purchaseToken: String,
    val signature: String,
    val accountIdentifiers: AccountIdentifiers?,
)
