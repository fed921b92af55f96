package app.analytics3

import logging.Logger
import tracking.EventParams
import tracking.analyticsInstance

/**
 * Base for feature trackers; each instance gets its analytics handle from analyticsInstance().
 */
abstract class AnalyticsTracker {

  val firebaseAnalytics = analyticsInstance()

  fun trackClick(feature: String, label: String) {
    this.logEvent("click", feature, label) { }
  }

  /**
   * eventAction is always "click", whatever the event name; configureParams runs after the
   * defaults, so it can overwrite them.
   */
  fun logEvent(event: String, category: String, label: String, configureParams: (EventParams) -> Unit) {
    Logger.instance.info("LogEvent event=$event, category=$category, label=$label")
    val params = EventParams().apply {
      put("eventAction", "click")
      put("eventCategory", category)
      put("eventLabel", label)
    }
    configureParams(params)
    this.firebaseAnalytics.logEvent(event, params.bundle)
  }
}
