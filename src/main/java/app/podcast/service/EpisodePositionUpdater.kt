/*
 * Stores an episode's playback position by passing the entity to the episode DAO's insertEpisode,
 * usable wherever a suspend function taking that entity is expected.
 */
package app.podcast.service

import app.podcast.entity.PodcastEpisodePositionEntity
import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService

class EpisodePositionUpdater(
    private val service: PodcastAudioService,
) : suspend (PodcastEpisodePositionEntity) -> Unit {
    override suspend fun invoke(entry: PodcastEpisodePositionEntity) {
        service.database.value.getEpisodeDao().insertEpisode(
            entry
        )
    }
}
