/*
 * Holds a base plan's price and token with its offers and picks an offer by price, id or tag.
 * Against a base of 9.99, an offer at 4.99 counts as intro, one at 9.99 does not, and one at 0.0
 * is the free trial.
 */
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
    /** The offer whose first phase is free, if there is one. */
    fun freeTrialPhase(): OfferInfo? = offers.firstOrNull { it.price == 0.0 }

    /** The offer whose first phase is paid but cheaper than the base plan, if there is one. */
    fun introPhase(): OfferInfo? = offers.firstOrNull { it.price > 0.0 && it.price < price }

    /**
     * The token of the offer with [offerId] or tagged [offerTag]; the base plan's when neither is
     * asked for, null when no offer fits.
     */
    fun findOfferToken(billingAbo: BillingAbo, offerId: String?, offerTag: String?): String? = when {
        // An offerId wins over offerTag. If no offer has that id, the result is null, with no
        // fallback to the tag or the base token.
        offerId != null -> offers.firstOrNull { it.offerId == offerId }?.offerToken
        offerTag != null -> offers.firstOrNull { offerTag in it.offerTags }?.offerToken
        else -> offerToken
    }
}
