/*
 * Shows paged podcast search results as rows with the podcast name and a rounded cover image. Each
 * non-null item goes through onBindViewHolder to PodcastViewHolder.bindData. When a new list
 * arrives, PODCAST_DIFF_CALLBACK compares items first by id and then by equality. Row taps reach
 * the host through onPodcastClick, which is looked up when the tap happens.
 */
package search

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import coil.load
import coil.transform.RoundedCornersTransformation
import ui.bindings.ItemRowBinding
import de.dorvonor.np.R
import app.podcast2.PodcastSearchResultItem

class PodcastSearchAdapter :
    PagingDataAdapter<PodcastSearchResultItem, ViewHolder>(
        PODCAST_DIFF_CALLBACK
    ) {

    /**
     * Receives the tapped result; while null, taps are ignored.
     */
    var onPodcastClick: ((PodcastSearchResultItem) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val podcastViewHolder = holder as PodcastViewHolder
        val item = getItem(position)
        // A null item from getItem is a slot that is not loaded yet, and it is skipped.
        if (item != null) {
            podcastViewHolder.bindData(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_podcast_search_podcast_list_item, parent, false)
        val binding = ItemRowBinding.bind(view)
        // The trailing lambda reads onPodcastClick at tap time, so the host can assign it after
        // holders are created.
        return PodcastViewHolder(binding) { item -> onPodcastClick?.invoke(item) }
    }

    /**
     * ViewHolder for [PodcastSearchResultItem] items.
     */
    class PodcastViewHolder(
        private val binding: ItemRowBinding,
        private val onPodcastClick: (PodcastSearchResultItem) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(
            podcastResultItem: PodcastSearchResultItem
        ) {
            // Reset on every bind so that a recycled holder passes on the item it currently shows.
            binding.root.setOnClickListener { onPodcastClick(podcastResultItem) }

            val cornerRadius =
                binding.root.context.resources.getDimension(R.dimen.podcast_list_item_image_corner_radius)

            binding.title.text = podcastResultItem.name

            val errorImage = ColorDrawable(binding.root.context.getColor(R.color.neutral_500))
            // A grey drawable shows while loading and on failure; the cover is rounded on all four
            // corners by the dimen radius.
            binding.icon.load(podcastResultItem.thumbnailSmall) {
                transformations(RoundedCornersTransformation(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
                placeholder(errorImage)
                error(errorImage)
            }
        }
    }

    companion object {
        /**
         * Results with the same id are the same row, which is rebound only when the items differ
         * by equals.
         */
        private val PODCAST_DIFF_CALLBACK = object : DiffUtil.ItemCallback<PodcastSearchResultItem>() {
            override fun areItemsTheSame(
                oldItem: PodcastSearchResultItem,
                newItem: PodcastSearchResultItem
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: PodcastSearchResultItem,
                newItem: PodcastSearchResultItem
            ): Boolean = oldItem == newItem
        }
    }
}
