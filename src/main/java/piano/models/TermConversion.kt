/*
 * Pairs a user's access with the converted term, which may be absent.
 */
package piano.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * user_access has no default, so decoding fails without it.
 */
@Serializable
data class TermConversion(
        @SerialName("user_access") val userAccess: Access,
        @SerialName("term") val term: Term? = null
)
