/*
 * Holds the shared analytics context. On construction it starts two long-running collectors in the
 * given scope, one for analytics consent and one for the user id.
 */
package app.analytics3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.analytics4.AnalyticsProvider
import app.di8.StatusSource
import preferences.PreferencesManager

class AnalyticsInitializer(
  val scope: CoroutineScope,
  val consentManager: PreferencesManager,
  val userSettings: StatusSource
) {

  /**
   * This is declared before init, so it is already set when the collectors launched there read it.
   */
  val firebaseAnalytics = AnalyticsProvider.getFirebaseAnalytics()

  init {

    scope.launch { AnalyticsEnabledCollector(this@AnalyticsInitializer).invoke() }

    // UserIdCollector turns an empty status into null before passing it to setUserId.
    scope.launch { UserIdCollector(this@AnalyticsInitializer)() }
  }
}
