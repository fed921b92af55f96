/*
 * Waits for the adapter's first page update and then plays the first listed episode, or navigates
 * up when there is no first item.
 */
package app.podcasts.detail

import androidx.navigation.fragment.findNavController
import de.dorvonor.oneplatform.features.podcasts.ui.detail.PodcastDetailFragment
import kotlinx.coroutines.flow.first

class InitialEpisodesLoader(private val fragment: PodcastDetailFragment) {

    suspend fun loadInitialEpisodes() {
        val episodesLoaded = fragment.adapter.onPagesUpdatedFlow
        // This only suspends until the first emission, and the emitted value is ignored.
        episodesLoaded.first()

        // On an empty list, peek throws and runCatching turns that into null; a null item does the
        // same, and both cases end in navigateUp.
        runCatching { fragment.adapter.peek(0) }.getOrNull()
            ?.let { episode -> fragment.playPodcast(episode.episode) }
            ?: fragment.findNavController().navigateUp()
    }
}
