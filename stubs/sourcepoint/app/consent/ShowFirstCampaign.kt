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
