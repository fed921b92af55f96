/*
 * Logs the new push server connection status, then enables or disables the push connection to
 * match.
 */
package app.push

import logging.Logger

suspend fun PushRepository.togglePushwoosh(enabled: Boolean) {
    Logger.log("Pushwoosh server connection status changed to $enabled")
    if (enabled) {
        enablePushwoosh()
    } else {
        disablePushwoosh()
    }
}
