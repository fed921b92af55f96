/*
 * Handles a tap on a podcast cover. It tracks the tap, then navigates to the detail screen with
 * the item and the cover's memory cache key, the cover taking part as a shared element.
 */
package recycler

import android.view.View
import android.widget.ImageView
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.PodcastPlayTracker
import coil.request.SuccessResult
import coil.result
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import podcast.ui.main.PodcastMainFragmentDirections

/**
 * A tap on a Discover cover: tracks it under the row kind ([location]) and opens the podcast's
 * detail, the cover moving over as a shared element.
 */
class ItemClickListener(
    private val item: PodcastItem,
    private val location: String,
    private val image: ImageView,
    private val holder: RecyclerView.ViewHolder,
    private val tracker: Lazy<PodcastPlayTracker>,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The tracker is lazy, so it is created on the first click. The label joins location and
        // id with a colon, e.g. "new:42".
        tracker.value.trackClick("podcast_uebersicht", "$location:${item.id}")
        // null when the cover has not loaded successfully, for example while it is still loading
        // or after an error.
        val memoryKey = (image.result as? SuccessResult)?.memoryCacheKey
        holder.itemView.findNavController().navigate(
            PodcastMainFragmentDirections.actionToPodcastDetailFragment(item.id, item, memoryKey),
            FragmentNavigatorExtras(image to image.transitionName),
        )
    }
}
