/*
 * Returns the stored episode when the repository already knows the view state's episode id.
 * Otherwise it saves the parent podcast, writes an episode row built from the view state, and
 * returns the view state's episode.
 */
package app.podcasts.usecase

import app.podcast.entity.PodcastEpisodeEntity
import app.podcasts.ui.PodcastEpisodeViewState
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import podcast.data.PodcastRepository
import java.time.ZoneId
import java.util.Date

class GetOrSavePodcastEpisodeUseCase(
    val repository: PodcastRepository
) {
    suspend fun getOrSaveEpisode(
        viewState: PodcastEpisodeViewState
    ): PodcastEpisode {
        // The lookup uses only the episode id, so an existing row is returned as stored and is not
        // refreshed from the view state.
        var episode: PodcastEpisode? = repository.findEpisode(viewState.episode.episodeId)

        if (episode == null) {
            // Runs only when the lookup misses, so the parent podcast is saved once for each
            // unknown episode.
            repository.savePodcast(viewState.parentPodcast)
            // The publication time is read in the device's default time zone to build the Date; a
            // null pubDate stays null.
            val date =
                viewState.episode.pubDate?.atZone(ZoneId.systemDefault())?.toInstant()?.let(Date::from)
            // A new episode is stored with number 0; duration is truncated to whole seconds, e.g.
            // 90.7 s is stored as 90.
            repository.episodeDao.updateEpisode(
                PodcastEpisodeEntity(
                    episodeId = viewState.episode.episodeId,
                    episode = 0,
                    podcastId = viewState.episode.podcastId,
                    title = viewState.episode.title,
                    description = viewState.episode.description,
                    pubDate = date,
                    duration = viewState.episode.duration.inWholeSeconds.toInt(),
                    mp3 = viewState.episode.mp3
                )
            )

            // The caller gets the view state's episode, not a fresh read of the row just written.
            episode = viewState.episode
        }
        return episode
    }
}
