/*
 * Factory functions building the two navigation actions from the main podcast screen, with the
 * optional podcast and cache key defaulting to null.
 */
package podcast.ui.main

import androidx.navigation.NavDirections
import coil.memory.MemoryCache
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

internal object PodcastMainFragmentDirections {
    fun actionPodcastMainFragmentToEpisodeDetailSheet(
        podcastItem: PodcastItem,
        podcastEpisode: PodcastEpisode,
        sharedImageMemoryKey: MemoryCache.Key? = null,
    ): NavDirections = ActionPodcastMainFragmentToEpisodeDetailSheet(podcastItem, podcastEpisode, sharedImageMemoryKey)

    /**
     * Autoplay is always false here; this function offers no way to request it.
     */
    fun actionToPodcastDetailFragment(
        podcastId: String,
        podcastItem: PodcastItem? = null,
        sharedImageMemoryKey: MemoryCache.Key? = null,
    ): NavDirections = ActionToPodcastDetailFragment(podcastId, false, podcastItem, sharedImageMemoryKey)
}
