/*
 * Converts a stored episode and its optional playback position into a PodcastEpisode, turning
 * second counts into Durations.
 */
package app.podcast.mapper

import app.podcast.PodcastEpisodeWithPosition
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import java.time.ZoneId
import kotlin.time.Duration.Companion.seconds

fun PodcastEpisodeWithPosition.toPodcastEpisode() : PodcastEpisode {
    val position = position
    return PodcastEpisode(
        episodeId = episode.episodeId,
        episode = episode.episode,
        podcastId = episode.podcastId,
        title = episode.title,
        description = episode.description,
        duration = (position?.realDuration?.takeIf { it > 0 } ?: episode.duration)?.seconds ?: 0.seconds,
        position = position?.position?.seconds ?: 0.seconds,
        pubDate = episode.pubDate?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDateTime(),
        mp3 = episode.mp3
    )
}
