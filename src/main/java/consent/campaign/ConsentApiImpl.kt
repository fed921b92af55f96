/*
 * Implements ConsentApi by parsing raw JSON with org.json and the Helpers map utilities inside
 * Dispatch.wrap, which turns each result into an Either. getConsent and getCampaigns both read an
 * optional localState object and fall back to an empty JSON object. That object's string form is
 * stored as state.
 */
package consent.campaign

import androidx.activity.o_2
import com.google.android.gms.internal.measurement.r2_2
import consent.ConsentBody
import consent.ConsentData
import app.consent3.UnifiedMessageResponse
import dispatch.Dispatch
import async.dispatch.Either
import app.consent.metrics.Legislation
import org.json.JSONObject
import parser.CampaignParser
import scope.Helpers

class ConsentApiImpl() : ConsentApi {

    override fun getConsent(json: String, campaignType: Legislation): Either<ConsentData> {
        return Dispatch.wrap {
            val jsonObject = JSONObject(json)
            val map = Helpers.toMapOrEmpty(JSONObject(json))
            val state = Helpers.getMapValue("localState", map)
                ?.let { Helpers.toJsonObject(it) }
                ?: JSONObject()

            // A missing or null uuid is stored as the literal "invalid" instead of failing the
            // parse.
            val uuid = (Helpers.getNullableValue("uuid", map) as String?) ?: "invalid"

            // userConsent must be present, because JSONObject's get throws on a missing key. Its
            // toString() form is stored, so a boolean true becomes "true".
            val consentData = ConsentData(
                response = JSONObject(json),
                hasConsent = jsonObject["userConsent"].toString(),
                uuid = uuid,
                state = state.toString(),
                legislation = campaignType
            )

            return@wrap consentData
        }
    }

    override fun getCampaigns(json: String): Either<UnifiedMessageResponse> {
        return Dispatch.wrap {
            val jsonObject = JSONObject(json)
            val map = Helpers.toMapOrEmpty(jsonObject)

            val state = Helpers.getMapValue("localState", map)
                ?.let { Helpers.toJsonObject(it) }
                ?: JSONObject()

            // propertyPriorityData falls back to r2_2.B when absent. Each campaign map is parsed
            // together with the whole top-level map. Entries that come back as Left are dropped
            // instead of failing the response, and a missing campaigns key yields an empty list.
            val response = UnifiedMessageResponse(
                response = jsonObject,
                propertyPriority = Helpers.getMapValue("propertyPriorityData", map)
                    ?.let { Helpers.toJsonObject(it) }
                    ?: r2_2.B("propertyPriorityData"),
                campaigns = (Helpers.getNullableValue("campaigns", map) as List<Map<String, Any>>?)
                    ?.map { Dispatch.wrap(CampaignParser(it, map)) }
                    ?.mapNotNull { either -> when (either) {
                        is Either.Right -> either.value
                        is Either.Left -> null
                    } } ?: emptyList(),
                state = state.toString()
            )
            return@wrap response
        }
    }


    override fun parseConfig(body: String): Either<ConsentBody> {
        // The whole body goes to o_2.Z, and its outcome is wrapped like the other results.
        return Dispatch.wrap { o_2.Z(body) }
    }
}
