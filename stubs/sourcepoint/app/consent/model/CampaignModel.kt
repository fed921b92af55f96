// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent/ProcessCampaignResponse.kt names; only the members its callers use, written from them.
package app.consent.model

import app.consent.metrics.Legislation
import org.json.JSONObject

/**
 * A campaign ready to be shown: its message, meta data, legislation, url and sub category.
 */
data class CampaignModel(
    val message: JSONObject,
    val messageMetaData: JSONObject,
    val type: Legislation,
    val url: String,
    val messageSubCategory: Int
)
