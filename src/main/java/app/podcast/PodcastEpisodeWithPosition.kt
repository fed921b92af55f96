/*
 * Room result row that pairs an episode with its embedded position, which is null when all
 * position columns are null.
 */
package app.podcast

import androidx.room.Embedded
import app.podcast.entity.PodcastEpisodeEntity
import app.podcast.entity.PodcastEpisodePositionEntity

data class PodcastEpisodeWithPosition(
    @Embedded
    val episode: PodcastEpisodeEntity,
    @Embedded
    val position: PodcastEpisodePositionEntity?,
)
