// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent4/ConsentRequester.kt, app/consent4/MessageCoordinator.kt name; only the members its
// callers use, written from them.
package app.consent3

import app.consent.metrics.Legislation
import org.json.JSONObject

/**
 * The answer to a posted consent: the whole [json], the new local state, and the consent string
 * and id to store under its [legislation].
 */
class ConsentResult(
    val json: JSONObject,
    val localState: String,
    val legislation: Legislation,
    val consentString: String?,
    val consentId: String
)
