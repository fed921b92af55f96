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
