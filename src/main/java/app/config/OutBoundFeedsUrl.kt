/*
 * Pairs the site's home ApiConfig with default side-navigation and arc ids.
 */
package app.config

data class OutBoundFeedsUrl(
	val homeUrl: ApiConfig,
	val sideNavigationId: String = "001_Burgermenue",
	val arcId: String = "daily-news")
