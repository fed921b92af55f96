// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent4/MessageCoordinator.kt names; only the members its callers use, written from them.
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
