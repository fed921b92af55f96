/*
 * Wraps a response callback so each response is first stored on the owning coordinator, then
 * passed on.
 */
package app.consent4

import app.consent3.UnifiedMessageResponse

class MessageRespHandler(val owner: MessageCoordinator, val callback: (UnifiedMessageResponse) -> Unit) :
    (UnifiedMessageResponse) -> Unit {
    override fun invoke(messageResp: UnifiedMessageResponse) {
        owner.storeMessageResponse(messageResp)
        callback(messageResp)
    }
}
