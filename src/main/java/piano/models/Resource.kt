/*
 * Serializable resource reference carrying only a name, which defaults to empty when absent.
 */
package piano.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Resource(
        @SerialName("name") val name: String = ""
)
