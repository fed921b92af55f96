/*
 * Configures a Sourcepoint builder for one CmpManager instance by handing over the activity, a
 * ConsentListener with the same secondary flag, and an SpConfig. CmpConfigInitializer fills a
 * fresh AnalyticsConfig, whose fields are then copied into that SpConfig.
 */
package de.dorvonor.oneplatform.core.cmp

import app.analytics.AnalyticsConfig
import app.consent2.CmpConfigInitializer
import com.sourcepoint.cmplibrary.creation.SpCmpBuilder
import com.sourcepoint.cmplibrary.model.exposed.SpConfig

class ConsentSetupLambda(
    private val manager: CmpManager,
    private val secondary: Boolean
) : (SpCmpBuilder) -> Unit {
    override operator fun invoke(builder: SpCmpBuilder) {
        builder.activity = manager.activity
        // The matching flag lets the listener send views back to the holder that this builder
        // creates.
        builder.spClient = manager.ConsentListener(secondary)

        // accountId and propertyName have no defaults, so reading one that the initializer did not
        // set throws IllegalStateException.
        builder.spConfig = CmpConfigInitializer(manager, secondary).let {
            AnalyticsConfig().apply(it).let {
                SpConfig(
                    it.accountId,
                    it.propertyName,
                    it.trackers,
                    it.language,
                    it.timeoutMillis,
                    it.visibility
                )
            }
        }
    }
}
