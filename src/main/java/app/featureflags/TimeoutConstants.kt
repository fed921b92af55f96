/*
 * Holds a shared five-second default timeout as a Duration.
 */
package app.featureflags

import kotlin.time.Duration.Companion.seconds

object TimeoutConstants {
    val DEFAULT_TIMEOUT = 5.seconds
}
