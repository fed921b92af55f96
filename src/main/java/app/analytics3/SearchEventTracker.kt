/*
 * Tracker with no members of its own, using only inherited trackClick and logEvent.
 */
package app.analytics3

class SearchEventTracker : AnalyticsTracker()
