/*
 * Wraps a list of terms; a missing terms key decodes as an empty list.
 */
package piano.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TermList(
        @SerialName("terms") val terms: List<TermListTerm> = listOf()
)
