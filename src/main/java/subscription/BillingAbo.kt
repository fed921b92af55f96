/*
 * Each entry pairs a short id with a product id; MONTH, for example, pairs "month" with
 * "np-plus-monthly".
 */
package subscription

/**
 * The app's Play subscription products: [id] names one in the purchase deep link, [productId] is
 * its Play product id (which Piano's terms carry as evt_google_play_product_id).
 */
enum class BillingAbo(val id: String, val productId: String) {
    MONTH("month", "np-plus-monthly"),
    PUR("pur", "np-one-pur-monthly"),
}
