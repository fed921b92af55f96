/*
 * Fills a consent-platform AnalyticsConfig from the CmpManager's settings. It sets a fixed account
 * id, a property name built from the home URL's root domain, German messages and an environment
 * chosen by stage. It also adds one GDPR campaign whose targeting carries isPur as the string true
 * or false.
 */
package app.consent2

import com.sourcepoint.cmplibrary.data.network.util.CampaignsEnv
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.exposed.SpCampaign
import com.sourcepoint.cmplibrary.model.exposed.TargetingParam
import app.analytics.AnalyticsConfig
import de.dorvonor.oneplatform.core.cmp.CmpManager
import environment.ShowRepository
import logging.Logger

class CmpConfigInitializer(
  private val manager: CmpManager,
  private val isPur: Boolean
) : Function1<AnalyticsConfig, Unit> {

  override operator fun invoke(config: AnalyticsConfig) {
    config.accountId = 1281
    // Property name derived from the home URL, "INVALID" if it has none
    val propertyName = this.manager.config.homeUrl.rootDomain
    // For a rootDomain of example.de the result is app.example.de, while a null or empty value
    // falls back with a warning.
    val propertyWithPrefix = when {
      propertyName.isNullOrEmpty() -> {
        val invalidOperatorId = "INVALID"
        Logger.instance.warn("CMP PropertyName is not valid for url ${this.manager.config.homeUrl}.")
        invalidOperatorId
      }
      else -> "app.$propertyName"
    }
    // Only the prefixed or fallback name is stored, never the bare domain.
    config.propertyName = propertyWithPrefix
    // Language
    config.language = MessageLanguage.GERMAN
    // Visibility
    config.visibility =
      if (this.manager.config.stage == ShowRepository.PROD) CampaignsEnv.PUBLIC else CampaignsEnv.STAGE
    // GDPR consent tracker
    listOf("isPur" to this.isPur.toString()).map { TargetingParam(it.first, it.second) }
      .let { SpCampaign(CampaignType.GDPR, it) }
      .also { config.trackers.add(it) }
  }
}
