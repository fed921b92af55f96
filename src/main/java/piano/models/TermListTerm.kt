/*
 * Serializable list entry for a term, flattened with its resource name and Play Store product id.
 */
package piano.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only term_id is mandatory; other missing fields decode to empty strings or TermType.OTHER.
 */
@Serializable
data class TermListTerm(
        @SerialName("term_id") val termId: String,
        @SerialName("name") val name: String = "",
        @SerialName("type") val type: TermType = TermType.OTHER,
        @SerialName("resource_name") val resourceName: String = "",
        @SerialName("evt_google_play_product_id") val playStoreProduct: String = ""
)
