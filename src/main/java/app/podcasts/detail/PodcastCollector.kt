/*
 * Binds the header each time the view model publishes a non-null podcast. It sets the activity
 * title, the header title and the description, and it starts two image loads from the small
 * thumbnail. One load fills the artwork view. The other runs the image through
 * PodcastBackgroundTransformation into PodcastDetailCoverTarget. Both loads use the cache key from
 * the fragment arguments, so an image already cached under that key can show immediately.
 * requireActivity and requireContext throw if the fragment is detached.
 */
package app.podcasts.detail

import androidx.core.view.isGone
import app.podcast.player2.PodcastBackgroundTransformation
import coil.Coil
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Scale
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import de.dorvonor.oneplatform.features.podcasts.ui.detail.PodcastDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

class PodcastCollector(private val fragment: PodcastDetailFragment) {

    /** Update UI when the podcast changes. */
    suspend fun collectPodcast() {
        // filterNotNull skips the state before the podcast has loaded.
        fragment.viewModel.podcastItemState.filterNotNull().collect(PodcastBinder(fragment))
    }

    private class PodcastBinder(private val fragment: PodcastDetailFragment) : FlowCollector<PodcastItem> {

        override suspend fun emit(value: PodcastItem) {
            fragment.requireActivity().title = value.title

            val args = fragment.args
            with(fragment.binding.header) {
            // enqueue returns right away, and the image arrives asynchronously.
            Coil.imageLoader(artwork.context).enqueue(
                ImageRequest.Builder(artwork.context)
                    .data(value.thumbnailSmall)
                    .target(artwork)
                    .memoryCacheKey(args.sharedImageMemoryKey) // set shared image
                    .precision(Precision.INEXACT)
                    .build()
            )

            Coil.imageLoader(fragment.requireContext()).enqueue(
                ImageRequest.Builder(fragment.requireContext())
                    .data(value.thumbnailSmall)
                    .memoryCacheKey(args.sharedImageMemoryKey) // set shared image
                    .transformations(PodcastBackgroundTransformation(context = fragment.requireContext()))
                    .precision(Precision.INEXACT)
                    .scale(Scale.FILL)
                    .target(PodcastDetailCoverTarget(fragment))
                    .placeholder(null)
                    .error(null)
                    .fallback(0)
                    .build()
            )

            title.text = value.title
            description.text = value.description
            // A blank description, such as empty text or "  ", hides the view.
            description.isGone = value.description.isBlank()
        }
        }
    }
}
