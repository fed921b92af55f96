// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent4/ConsentRequester.kt, app/consent4/MessageCoordinator.kt name; only the members its
// callers use, written from them.
package client

import app.consent.HandleConsentError
import app.consent3.ConsentActionImpl
import app.consent3.ConsentResult
import app.consent3.UnifiedMessageRequest
import app.consent3.UnifiedMessageResponse
import async.dispatch.Either
import environment.Env
import org.json.JSONObject

/**
 * The consent server's calls: fetch the messages to show, post a consent.
 */
interface MessageClient {
    fun getMessages(messageReq: UnifiedMessageRequest, onSuccess: (UnifiedMessageResponse) -> Unit, errorHandler: HandleConsentError, env: Env)

    fun postConsent(body: JSONObject, env: Env, consentActionImpl: ConsentActionImpl): Either<ConsentResult>
}
