/*
 * Forwards a chosen episode to the fragment's playPodcast, so that list callbacks can start
 * playback.
 */
package app.podcasts.detail

import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.ui.detail.PodcastDetailFragment

class PodcastPlayHandler(private val fragment: PodcastDetailFragment) :
    (PodcastEpisode) -> Unit {

    override fun invoke(episode: PodcastEpisode) {
        fragment.playPodcast(episode)
    }
}
