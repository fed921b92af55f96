// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent/ProcessCampaignResponse.kt names; only the members its callers use, written from them.
package app.consent

import app.consent.model.CampaignModel

/**
 * Asks the screen to show [firstCampaign], opening the privacy manager on
 * [currentPrivacyManagerTab] when one is given.
 */
class ShowFirstCampaign(
    val firstCampaign: CampaignModel,
    val state: ConsentStore,
    val currentPrivacyManagerTab: Int?
)
