package app.consent2

import cmpenv.CampaignsEnv
import cmpmodel.ConsentParam
import cmpmodel.ConsentTracker
import app.analytics.AnalyticsConfig
import de.dorvonor.oneplatform.core.cmp.CmpManager
import environment.ShowRepository
import app.consent3.ConsentLanguage
import app.consent.metrics.Legislation
import logging.Logger

class CmpConfigInitializer(
  private val manager: CmpManager,
  private val isPur: Boolean
) : Function1<AnalyticsConfig, Unit> {

  /**
   * Fills the analytics config for the CMP: account, property, language, visibility and a GDPR
   * tracker.
   */
  override operator fun invoke(config: AnalyticsConfig) {
    config.accountId = 1281
    // Property name derived from the home URL, "INVALID" if it has none
    val propertyName = this.manager.config.homeUrl.propertyName()
    // An empty or null property name falls back to "INVALID" with a warning, otherwise it gets the
    // "app." prefix.
    val propertyWithPrefix = when {
      propertyName.isNullOrEmpty() -> {
        val invalidOperatorId = "INVALID"
        Logger.instance.warn("CMP PropertyName is not valid for url ${this.manager.config.homeUrl}.")
        invalidOperatorId
      }
      else -> "app.$propertyName"
    }
    config.propertyName = propertyWithPrefix
    // Language
    config.language = ConsentLanguage.GERMAN
    // Visibility
    config.visibility =
      if (this.manager.config.stage == ShowRepository.PROD) CampaignsEnv.PUBLIC else CampaignsEnv.STAGE
    // GDPR consent tracker
    listOf("isPur" to this.isPur.toString()).map { ConsentParam(it.first, it.second) }
      .let { ConsentTracker(Legislation.GDPR, it) }
      .also { config.trackers.add(it) }
  }
}
