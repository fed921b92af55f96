/*
 * Collects the view model's effects and, for each emitted result item, navigates to the podcast
 * detail destination, passing both the item's id and the item itself.
 */
package app.podcasts.search

import androidx.navigation.fragment.findNavController
import de.dorvonor.oneplatform.features.podcasts.ui.search.PodcastSearchFragment
import kotlinx.coroutines.CoroutineScope
import podcast.ui.main.PodcastMainFragmentDirections
import timber.log.Timber

/**
 * Part of [PodcastSearchFragment]
 */

/**
 * Navigates to [PodcastDetailFragment] if a podcast is selected.
 */
internal class CollectEffectLambda(
    private val fragment: PodcastSearchFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        return fragment.viewModel.effects.collect { podcastSearchResultItem ->
            val direction = PodcastMainFragmentDirections.actionToPodcastDetailFragment(
                podcastId = podcastSearchResultItem.id,
                podcastItem = podcastSearchResultItem
            )
            // Navigation throws IllegalArgumentException when the current destination lacks this
            // action, such as after an earlier emission already navigated away; catching it keeps
            // collection running.
            try {
                fragment.findNavController().navigate(direction)
            } catch (e: IllegalArgumentException) {
                // maybe the user tapped two different podcasts at once
                Timber.e(
                    e,
                    "User tapped on two podcasts simultaneously. First tapped podcast is displayed to the user."
                )
            }
        }
    }
}
