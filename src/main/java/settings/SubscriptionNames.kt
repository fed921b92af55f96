/*
 * Gives the subscription entry the logout button's visibility types under its own names.
 */
package settings

/** The abo entry shows while logged in, like the logout button. */
internal typealias SubscriptionFlow = LogOutVisibilityFlow
internal typealias SubscriptionPreferenceFunction = PreferenceVisibilityFunction
