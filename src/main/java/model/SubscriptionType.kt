package model

/**
 * Supported subscription types.
 */
enum class SubscriptionType {
    /**
     * These are the only two values, so every switch over the type must handle both.
     */
    PLUS, PUR
}
