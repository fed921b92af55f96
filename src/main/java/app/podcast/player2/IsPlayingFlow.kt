/*
 * Turns the player's isPlaying callbacks into a Flow<Boolean> that starts with the current value
 * and removes its listener when collection ends.
 */
package app.podcast.player2

import androidx.media3.common.Player
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.flow.callbackFlow
import logging.Logger

fun Player.isPlayingFlow() = callbackFlow<Boolean> {
    val listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            trySend(isPlaying).onFailure { Logger.error(it, "Error sending isPlaying state") }
        }
    }

    this@isPlayingFlow.addListener(listener)
    // Sent after addListener, so a change arriving in between is not missed.
    trySend(this@isPlayingFlow.isPlaying)

    awaitClose {
        this@isPlayingFlow.removeListener(listener)
    }
}
