/*
 * Contract for recording a playback position for a media id, given the player.
 */
package app.podcasts.usecase

import androidx.media3.common.Player
import kotlin.time.Duration

interface SetTimestampUseCase {
    suspend fun setTimestamp(
        position: Duration,
        playerState: Player,
        mediaId: String
    )
}
