/*
 * Opens the episode detail sheet for a tapped episode, passing its parent podcast and episode with
 * null as the third argument.
 */
package app.podcasts.search

import androidx.navigation.fragment.findNavController
import logging.Logger
import app.podcasts.ui.PodcastEpisodeViewState
import podcast.ui.main.ActionPodcastMainFragmentToEpisodeDetailSheet

class NavigateToEpisodeHandler(
    private val fragment: PodcastEpisodeSearchFragment
) : (PodcastEpisodeViewState) -> Unit {

    override fun invoke(item: PodcastEpisodeViewState) {
        val podcastItem = item.parentPodcast
        val podcastEpisode = item.episode
        val action = ActionPodcastMainFragmentToEpisodeDetailSheet(
            podcastItem,
            podcastEpisode,
            null
        )

        // navigate throws IllegalArgumentException when the current destination cannot perform
        // this action; logging it keeps a tap from crashing the app.
        try {
            fragment.findNavController().navigate(action)
        } catch (e: IllegalArgumentException) {
            Logger.error(e, "Error navigating to episodeDetailSheet")
        }
    }
}
