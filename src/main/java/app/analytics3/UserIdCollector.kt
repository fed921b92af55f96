package app.analytics3

import kotlinx.coroutines.flow.map

class UserIdCollector(
  private val initializer: AnalyticsInitializer
) {

  /**
   * Forwards each user id to analytics; an empty string becomes null.
   */
  suspend operator fun invoke() {
    val analytics = this.initializer.firebaseAnalytics
    // An empty user id clears the user id
    this.initializer.userSettings.observeStatus()
      .map { it.ifEmpty { null } }
      .collect(analytics::setUserId)
  }
}
