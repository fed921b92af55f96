/*
 * Stops the given player on each invocation, whatever state value is passed.
 */
package app.podcast.service

import androidx.media3.common.Player

class StopPlayerAction(
    private val player: Player
) : suspend (Int) -> Unit {

    override suspend fun invoke(state: Int) {
        player.stop()
    }
}
