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
