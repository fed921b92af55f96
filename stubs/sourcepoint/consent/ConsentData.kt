// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// consent/campaign/ConsentApi.kt, consent/campaign/ConsentApiImpl.kt name; only the members its
// callers use, written from them.
package consent

import app.consent.metrics.Legislation
import org.json.JSONObject

/**
 * A consent as the server returned it: the whole [response], the user's consent as text, the
 * user's [uuid], the local state and the [legislation] it falls under.
 */
class ConsentData(
    val response: JSONObject,
    val hasConsent: String,
    val uuid: String,
    val state: String,
    val legislation: Legislation
)
