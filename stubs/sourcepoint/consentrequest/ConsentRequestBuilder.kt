package consentrequest

import app.consent3.ConsentActionImpl
import async.dispatch.Either
import org.json.JSONObject

/**
 * Builds the body of a consent post from the user's action and the local state.
 */
interface ConsentRequestBuilder {
    fun build(consentActionImpl: ConsentActionImpl, localState: String, requestId: String?): Either<JSONObject>
}
