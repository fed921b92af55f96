package app.analytics3

import consent.ConsentStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import settings.UserSettings
import tracking.analyticsInstance

/**
 * Creating an instance starts both collectors in the given scope; they run until that scope is
 * cancelled.
 */
class AnalyticsInitializer(
  val scope: CoroutineScope,
  val consentManager: ConsentStore,
  val userSettings: UserSettings
) {

  val firebaseAnalytics = analyticsInstance()

  init {

    scope.launch { AnalyticsEnabledCollector(this@AnalyticsInitializer).invoke() }

    scope.launch { UserIdCollector(this@AnalyticsInitializer)() }
  }
}
