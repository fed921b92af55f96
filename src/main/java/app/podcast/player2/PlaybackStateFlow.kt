/*
 * Streams the player's playback-state integers, with no initial value, and calls stop() on the
 * player once it reports STATE_ENDED.
 */
package app.podcast.player2

import androidx.media3.common.Player
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.flow.callbackFlow
import logging.Logger

fun Player.playbackStateChangedFlow() = callbackFlow<Int> {
    val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // stop() runs before STATE_ENDED is forwarded, and collectors still receive
            // STATE_ENDED itself.
            if (playbackState == Player.STATE_ENDED) this@playbackStateChangedFlow.stop()
            trySend(playbackState).onFailure { Logger.error(it, "Error sending playback state") }
        }
    }

    this@playbackStateChangedFlow.addListener(listener)

    awaitClose {
        this@playbackStateChangedFlow.removeListener(listener)
    }
}
