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
