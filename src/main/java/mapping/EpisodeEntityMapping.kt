/*
 * Converts feed episodes into database rows and attaches the given podcast id to each row. The
 * list is sized up front to the episode count.
 */
package mapping

import app.podcast.entity.PodcastEpisodeEntity
import podcast.model.Podcast
import podcast.model.PodcastWithEpisode

/**
 * The episodes of one feed page as rows of the podcast [podcastId].
 */
fun toEpisodeEntities(podcastId: String, episodes: List<Podcast.Episode>): ArrayList<PodcastEpisodeEntity> =
    episodes.mapTo(ArrayList(episodes.size)) {
        // Arguments are positional, so their order must match PodcastEpisodeEntity's constructor.
        PodcastEpisodeEntity(it.id, it.episode, podcastId, it.title, it.description, it.publishDate, it.duration, it.url)
    }

/**
 * A single episode as a row of the podcast [podcastId]; this feed carries no episode number, so it
 * is stored as 0.
 */
fun PodcastWithEpisode.toEpisodeEntity(podcastId: String) =
    PodcastEpisodeEntity(episodeId, 0, podcastId, title, description, publishDate, duration, url)
