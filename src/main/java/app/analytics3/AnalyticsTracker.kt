/*
 * Base for trackers that send Firebase Analytics events. logEvent fills eventAction, eventCategory
 * and eventLabel, lets the caller add parameters, then logs the event.
 */
package app.analytics3

import logging.Logger
import app.analytics4.AnalyticsProvider
import app.analytics4.BundleBuilder

/**
 * Base for feature trackers; each instance gets its analytics handle from AnalyticsProvider.
 */
abstract class AnalyticsTracker {

  val firebaseAnalytics = AnalyticsProvider.getFirebaseAnalytics()

  fun trackClick(feature: String, label: String) {
    // Sends the event named click, with the feature as category and no extra parameters.
    this.logEvent("click", feature, label) { }
  }

  fun logEvent(event: String, category: String, label: String, configureParams: (BundleBuilder) -> Unit) {
    Logger.instance.info("LogEvent event=$event, category=$category, label=$label")
    val params = BundleBuilder().apply {
      set("eventAction", "click")
      set("eventCategory", category)
      set("eventLabel", label)
    }
    // The caller's hook runs after the three base parameters are set.
    configureParams(params)
    this.firebaseAnalytics.logEvent(event, params.bundle)
  }
}
