/*
 * Contract for starting or pausing playback of one episode on a Player.
 */
package app.podcasts.usecase

import androidx.media3.common.Player

interface PlayUseCase {
    suspend fun play(
        playerState: Player,
        playWhenReady: Boolean,
        podcastId: String,
        episodeId: String
    )
}
