package app.podcasts.usecase

import player.PlayerState

/**
 * Starts or pauses playback of one episode identified by podcast and episode ID.
 */
interface PlayUseCase {
    suspend fun play(
        playerState: PlayerState,
        playWhenReady: Boolean,
        podcastId: String,
        episodeId: String
    )
}
