/*
 * Collects the consent library's campaign setup: the tracked campaigns, account, property, message
 * language and environment, plus a fixed timeout of five seconds.
 */
package app.analytics

import com.sourcepoint.cmplibrary.data.network.util.CampaignsEnv
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.exposed.SpCampaign
import kotlin.properties.Delegates

class AnalyticsConfig {
    val trackers = mutableListOf<SpCampaign>()
    /**
     * accountId and propertyName have no default, so reading either before it is assigned throws
     * IllegalStateException.
     */
    var accountId: Int by Delegates.notNull()
    var propertyName: String by Delegates.notNull()
    var language: MessageLanguage = MessageLanguage.ENGLISH
    var visibility: CampaignsEnv = CampaignsEnv.PUBLIC
    val timeoutMillis: Long = 5000L
}
