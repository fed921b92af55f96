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
