package app.podcasts.usecase

import player.PlayerState
import kotlin.time.Duration

interface SetTimestampUseCase {
    suspend fun setTimestamp(
        position: Duration,
        playerState: PlayerState,
        mediaId: String
    )
}
