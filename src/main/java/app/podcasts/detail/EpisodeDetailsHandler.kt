/*
 * Opens the episode detail sheet for a tapped episode. It takes the current podcast from the
 * fragment's view model and adds the header artwork's memory cache key when that image has loaded.
 * It then navigates with the resulting action. If navigate throws IllegalArgumentException, the
 * error is logged rather than rethrown.
 */
package app.podcasts.detail

import androidx.navigation.fragment.findNavController
import coil.request.SuccessResult
import coil.result
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.ui.detail.PodcastDetailFragment
import logging.Logger

class EpisodeDetailsHandler(private val fragment: PodcastDetailFragment) :
    (PodcastEpisode) -> Unit {

    override fun invoke(episode: PodcastEpisode) {
        // Cache key of the currently shown cover image, if it loaded successfully
        val memoryCacheKey =
            (fragment.binding.header.artwork.result as? SuccessResult)?.memoryCacheKey

        // An episode can only be clicked once the podcast has loaded, so a null state here throws
        // instead of opening an empty sheet.
        val podcast = fragment.viewModel.podcastItemState.value
            ?: throw IllegalStateException("PodcastItem is null. This should never happen.")

        val episodeDetailAction =
            ActionToEpisodeDetailSheet(podcast, episode, memoryCacheKey)

        try {
            // Navigation throws IllegalArgumentException when the action cannot be resolved from
            // the current destination, for instance after a quick second tap once the sheet is
            // already open.
            fragment.findNavController().navigate(episodeDetailAction)
        }catch (e: IllegalArgumentException){
            Logger.error(e, "Error navigating to episodeDetailSheet")

        }
    }
}
