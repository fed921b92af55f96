package campaign

import app.consent3.UnifiedMessageResponse

/**
 * Keeps the last message response received.
 */
interface CampaignStore {
    fun storeMessageResponse(messageResp: UnifiedMessageResponse)
}
