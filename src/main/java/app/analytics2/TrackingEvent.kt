/*
 * A serializable tracking message made of a command, a name and string parameters.
 */
package app.analytics2

import kotlinx.serialization.Serializable

@Serializable
data class TrackingEvent(
    val command: TrackingCommand,
    val name: String,
    val params: Map<String, String>
)
