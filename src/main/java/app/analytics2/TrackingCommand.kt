/*
 * Commands a tracking message can carry, serialized by their SerialName strings instead of their
 * constant names.
 */
package app.analytics2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("command")
enum class TrackingCommand(){
    @SerialName("logEvent")
    LOG_EVENT,
    @SerialName("setUserParam")
    SET_USER_PARAM,
    @SerialName("setDefaultParm")
    SET_DEFAULT_PARAM
}
