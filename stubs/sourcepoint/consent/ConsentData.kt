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
