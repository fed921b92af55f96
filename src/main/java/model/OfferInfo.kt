package model

import java.time.Period

/** One offer of a subscription product: its first pricing phase and its token. */
data class OfferInfo(
    val offerId: String,
    val formattedPrice: String,
    val price: Double,
    val period: Period,
    val offerToken: String,
    val offerTags: List<String>,
)
