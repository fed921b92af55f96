/*
 * Carries one unified message response: JSON content, property priority data, parsed campaigns and
 * the returned local state.
 */
package app.consent3

import org.json.JSONObject

data class UnifiedMessageResponse(
    val thisContent: JSONObject,
    val propertyPriorityData: JSONObject,
    val campaigns: ArrayList<Campaign>,
    val localState: String
) {
    override fun toString() =
        "UnifiedMessageResp(thisContent=$thisContent, propertyPriorityData=$propertyPriorityData, campaigns=$campaigns, localState=$localState)"
}
