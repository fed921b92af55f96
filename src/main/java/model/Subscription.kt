package model

/**
 * The class holds essential information about a subscription.
 *
 * @property title the subscription title
 * @property isExternal whether the subscription is external
 * @property product the Play Store product, if any
 * @property type the subscription type
 */
data class Subscription(
    val title: String,
    val isExternal: Boolean,
    val product: PlayStoreProduct?,
    val type: SubscriptionType
){
/**
 * The product may be null, and then it prints as "null".
 */
override fun toString() =
    "Subscription(title=$title, isExternal=$isExternal, product=$product, type=$type)"
}
