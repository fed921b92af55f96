/*
 * Serializable model that holds a single flag saying whether access was granted.
 */
package piano.models

import kotlinx.serialization.Serializable

@Serializable
data class Access(
    val granted: Boolean
) {
    companion object
}
