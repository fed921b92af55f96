package app.analytics

import app.consent3.ConsentLanguage
import campaigns.CampaignsEnv
import kotlin.properties.Delegates

internal class AnalyticsConfig {
    val trackers = mutableListOf<Tracker>()
    /**
     * Reading these before assignment throws IllegalStateException.
     */
    var accountId: Int by Delegates.notNull()
    var propertyName: String by Delegates.notNull()
    var language: ConsentLanguage = ConsentLanguage.ENGLISH
    var visibility: CampaignsEnv = CampaignsEnv.PUBLIC
    val timeoutMillis: Long = 5000L
}
