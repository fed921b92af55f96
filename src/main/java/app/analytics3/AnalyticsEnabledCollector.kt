/*
 * Turns the stored Google Analytics consent into Firebase Analytics settings. invoke watches the
 * consent preference through the initializer's consentManager and skips repeated equal values.
 * Each change goes to a private collector that logs it, sets the consent_ga default event
 * parameter and turns collection on or off. invoke suspends for as long as the flow emits, so it
 * runs in its own coroutine.
 */
package app.analytics3

import androidx.core.os.bundleOf
import consent.ConsentType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import logging.Logger

class AnalyticsEnabledCollector(
  private val initializer: AnalyticsInitializer
) {

  suspend operator fun invoke() {
    this.initializer.consentManager.preferenceFlow(ConsentType.GOOGLE_ANALYTICS.key).distinctUntilChanged()
      .collect(AnalyticsEnabledHandler(this.initializer))
  }

  private class AnalyticsEnabledHandler(
    private val initializer: AnalyticsInitializer
  ) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
      // The mapping turns true into 1 and false into 0, so consent_ga goes out as a number with
      // every later event.
      val intVal = if(value) 1 else 0
      Logger.instance.info("Analytics enabled: $value")
      // Set default event parameters sent with each hit
      bundleOf(CONSENT_GA__to_ID to intVal)
        .also { b -> this@AnalyticsEnabledHandler.initializer.firebaseAnalytics.setDefaultEventParameters(b) }
      // Disables or enables analytics collection
      this@AnalyticsEnabledHandler.initializer.firebaseAnalytics.setAnalyticsCollectionEnabled(value)
    }

    companion object {
      const val CONSENT_GA__to_ID = "consent_ga"
    }
  }
}
