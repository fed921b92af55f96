/*
 * Snapshots the current item's position in whole seconds, preferring startPosition over live
 * playback and capping it at the duration; null if no item or unknown duration.
 */
package app.podcast.mapper

import androidx.media3.common.C
import androidx.media3.common.Player
import app.podcast.entity.PodcastEpisodePositionEntity
import kotlin.time.Duration

class EpisodePositionEntityFunction(val player: Player, val startPosition: Duration?) {

    operator fun invoke() : PodcastEpisodePositionEntity? {
       return player.currentMediaItem?.let { currentItem ->
            if (player.duration != C.TIME_UNSET) {
                val currentPosition = startPosition?.inWholeMilliseconds ?: player.currentPosition
                val duration = if (currentPosition <= player.duration) currentPosition else player.duration
                // For example, 90500 ms in a 3600400 ms item stores 90 and 3600 seconds.
                PodcastEpisodePositionEntity(currentItem.mediaId, (duration / 1000).toInt(), (player.duration / 1000).toInt())
            } else {
                null
            }
        }
    }

}
