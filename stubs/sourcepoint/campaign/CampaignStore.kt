// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent4/ConsentRequester.kt, app/consent4/MessageCoordinator.kt name; only the members its
// callers use, written from them.
package campaign

import app.consent3.UnifiedMessageResponse

/**
 * Keeps the last message response received.
 */
interface CampaignStore {
    fun storeMessageResponse(messageResp: UnifiedMessageResponse)
}
