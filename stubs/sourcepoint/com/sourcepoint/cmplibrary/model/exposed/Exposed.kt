// Stand-in for the Sourcepoint CMP SDK (not served here): only what the app calls.
package com.sourcepoint.cmplibrary.model.exposed

import com.sourcepoint.cmplibrary.data.network.util.CampaignsEnv
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.MessageLanguage

/** The kind of a message action. */
enum class ActionType {
    /**
     * The library's ActionType has more kinds, such as SHOW_OPTIONS and SAVE_AND_EXIT.
     */
    ACCEPT_ALL,
    REJECT_ALL,
    CUSTOM
}

/** The user's consents; [gdpr] is null where no GDPR campaign applies. */
data class SPConsents(val gdpr: SPGDPRConsent? = null)

data class SPGDPRConsent(val consent: GDPRConsent)

/** Vendor grants by vendor id. */
data class GDPRConsent(val grants: Map<String, GDPRPurposeGrants>)

/** Whether a vendor is granted all its purposes. */
data class GDPRPurposeGrants(val granted: Boolean)

/** The targeting key and value a campaign's scenario reads. */
class TargetingParam(val key: String, val value: String)

class SpCampaign(val campaignType: CampaignType, val targetingParams: List<TargetingParam>)

/** The property and campaigns the library loads messages for. */
class SpConfig(
    val accountId: Int,
    val propertyName: String,
    val campaigns: List<SpCampaign>,
    val messageLanguage: MessageLanguage,
    val messageTimeout: Long,
    val campaignsEnv: CampaignsEnv
)
