/*
 * Maps a Piano conversion to a Subscription by looking up its term's Play product and classifying
 * the product by its ids.
 */
package mapper

import model.PlayStoreProduct
import model.Subscription
import model.SubscriptionType
import model.TermId
import piano.models.TermConversion
import piano.models.TermType

/**
 * The subscription a Piano conversion stands for: its term's Play product (from [terms]) decides
 * the type ("-plus" PLUS, "one-pur" PUR); null when the term or its product is not known.
 */
fun toSubscription(conversion: TermConversion, terms: Map<TermId, PlayStoreProduct>): Subscription? {
    val term = conversion.term ?: return null
    val product = terms[TermId(term.termId)] ?: return null
    val type = when {
        // The PLUS check comes first, so a product matching both is PLUS.
        product.products.contains("-plus") -> SubscriptionType.PLUS
        product.products.contains("one-pur") -> SubscriptionType.PUR
        else -> return null
    }
    // The second field is true only for EXTERNAL terms.
    return Subscription(term.name, term.type == TermType.EXTERNAL, product, type)
}
