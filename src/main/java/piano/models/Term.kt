/*
 * Serializable term record nested in conversions; missing type, name or id fall back to defaults.
 */
package piano.models

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Term(
        @SerialName("type") val type: TermType = TermType.OTHER,
        @SerialName("name") val name: String = "",
        @SerialName("term_id") val termId: String = "",
        @Required @SerialName("resource") val resource: Resource
)
