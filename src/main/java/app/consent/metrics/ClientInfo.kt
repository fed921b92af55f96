package app.consent.metrics

/**
 * Holds up-to-date client details
 * @param osVersion : OS version of the device running the client from which the error occurred
 * @param deviceFamily : brand/model of the device running the client from which the error occurred
 */

class ClientInfo(
    val osVersion: String,
    val deviceFamily: String,
) {
    /**
     * This is a fixed value and is not read from the build, so a release has to update it by hand.
     */
    val clientVersion = "6.9.2"

    /**
     * Equality includes clientVersion, so two instances are equal only when the OS version and the
     * device family both match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientInfo) return false
        if (clientVersion != other.clientVersion) return false
        if (osVersion != other.osVersion) return false
        if (deviceFamily != other.deviceFamily) return false
        return true
    }

    /**
     * Uses the same three fields as equals, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = clientVersion.hashCode()
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + deviceFamily.hashCode()
        return result
    }

    override fun toString(): String =
        "ClientInfo(clientVersion=$clientVersion, osVersion=$osVersion, deviceFamily=$deviceFamily)"
}
