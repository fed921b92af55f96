package subscription

import java.time.Period
import model.OfferInfo

/** A product's base plan (price, period, token) with its further offers. */
data class SubscriptionOffer(
    val formattedPrice: String,
    val price: Double,
    val period: Period,
    val offerToken: String,
    val offers: List<OfferInfo>,
) {
    /**
     * The token of the offer with [offerId] or tagged [offerTag]; the base plan's when neither is
     * asked for, null when no offer fits.
     */
    fun findOfferToken(billingAbo: BillingAbo, offerId: String?, offerTag: String?): String? = when {
        offerId != null -> offers.firstOrNull { it.offerId == offerId }?.offerToken
        offerTag != null -> offers.firstOrNull { offerTag in it.offerTags }?.offerToken
        else -> offerToken
    }
}
