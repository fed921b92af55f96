/*
 * Wraps each onPositionDiscontinuity callback in a PositionDiscontinuity holding the old position,
 * the new position and the Media3 reason code, so collectors see jumps such as seeks; nothing is
 * sent on start, and the listener is removed on close.
 */
package app.podcast.player2

import androidx.media3.common.Player
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.flow.callbackFlow
import logging.Logger
import kotlin.time.Duration.Companion.milliseconds

fun Player.positionDiscontinuityFlow() = callbackFlow<PositionDiscontinuity> {
    val listener = object : Player.Listener {
        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int,
        ) {
            // trySend does not suspend; if the channel buffer is full or closed, the event is
            // dropped and logged.
            trySend(
                PositionDiscontinuity(
                    oldPosition.positionMs.milliseconds,
                    newPosition.positionMs.milliseconds,
                    reason
                )
            ).onFailure { Logger.error(it, "Error sending isPlaying state") }
        }
    }

    this@positionDiscontinuityFlow.addListener(listener)

    awaitClose {
        this@positionDiscontinuityFlow.removeListener(listener)
    }
}
