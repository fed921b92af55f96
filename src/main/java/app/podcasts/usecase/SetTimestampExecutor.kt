package app.podcasts.usecase

import f6.r
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import podcast.data.PodcastRepository
import kotlin.time.Duration

class SetTimestampUseCaseImpl(private val source: PodcastRepository) : SetTimestampUseCase {
    override suspend operator fun invoke(position: Duration, player: r, mediaId: String) {
        // The position is stored off the main thread before the player is touched.
        withContext(Dispatchers.IO) {
            source.setTimestamp(mediaId, position)
        }
        withContext(Dispatchers.Main) {
            // Runs on Main, and only when the id read from player equals mediaId. The position is
            // passed as whole milliseconds.
            if (player.C0()?.a == mediaId) player.i(position.inWholeMilliseconds)
        }
    }
}
