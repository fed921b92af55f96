// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent/ProcessCampaignResponse.kt, app/consent3/UnifiedMessageResponse.kt name; only the
// members its callers use, written from them.
package app.consent3

import org.json.JSONObject

/**
 * One campaign of a message response, as parsed; a campaign without message, url or sub category
 * is not shown.
 */
data class Campaign(
    val type: String,
    val message: JSONObject?,
    val messageMetaData: JSONObject?,
    val url: String?,
    val messageSubCategory: Int?
)
