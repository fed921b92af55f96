/*
 * Runs SetTimestampLambda for a media item on the IO dispatcher, then switches to Main to seek the
 * player, so the seek always comes after the IO step.
 */
package app.podcasts.usecase

import androidx.media3.common.Player
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import podcast.data.PodcastRepository
import kotlin.time.Duration

class SetTimestampUseCaseImpl(val repository: PodcastRepository) : SetTimestampUseCase {
    override suspend fun setTimestamp(position: Duration, player: Player, mediaId: String) {
        withContext(Dispatchers.IO) {
            SetTimestampLambda(this@SetTimestampUseCaseImpl, mediaId, position)()
        }
        withContext(Dispatchers.Main) {
            // The seek is skipped if another item, or no item, is now current; for example, a
            // position of 90 seconds seeks to 90000 ms.
            if (player.currentMediaItem?.mediaId == mediaId) player.seekTo(position.inWholeMilliseconds)
        }
    }
}
