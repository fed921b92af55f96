/*
 * Holds one PodcastRepository reference, with no behaviour of its own.
 */
package app.podcasts.usecase

import podcast.data.PodcastRepository

class PlaylistRepositoryHolder(
    val repository: PodcastRepository
)
