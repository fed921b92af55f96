/*
 * Outer adapter of the podcast overview, turning each PodcastListItem into a highlight row or a
 * plain list row based on its type ordinal. Each row holds its own horizontal RecyclerView.
 * ListAdapter diffs updates through PodcastDiffCallback, and each row is bound with the
 * RecycledViewPool of its style, so inner item views are reused across rows of that style.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.overview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.dorvonor.np.databinding.RecyclerPodcastOverviewHighlightBinding as PodcastHighlightBinding
import de.dorvonor.np.databinding.RecyclerPodcastOverviewListBinding as PodcastListBinding
import de.dorvonor.np.R
import app.podcasts.ui.PodcastListItem

class PodcastOverviewAdapter : ListAdapter<PodcastListItem, RecyclerView.ViewHolder>(PodcastDiffCallback) {

    /**
     * Shared by the inner lists of all highlight rows; listViewPool plays the same part for plain
     * list rows.
     */
    val viewPool = RecyclerView.RecycledViewPool()

    private val listViewPool = RecyclerView.RecycledViewPool()

    // The first overview type is shown as highlight row, the second as plain list row
    override fun getItemViewType(position: Int): Int = when (getItem(position).type.ordinal) {
        // Layout IDs double as view types, which keeps them distinct; an ordinal of 2 or more
        // throws.
        0 -> R.layout.recycler_podcast_overview_highlight
        1 -> R.layout.recycler_podcast_overview_list
        else -> throw NoWhenBranchMatchedException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.recycler_podcast_overview_highlight -> {
            val binding = PodcastHighlightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            PodcastOverviewViewHolder.PodcastHighlight(binding)
        }
        R.layout.recycler_podcast_overview_list -> {
            val binding = PodcastListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            PodcastOverviewViewHolder.PodcastListViewHolder(binding)
        }
        else -> error("For this viewType: $viewType there is no ViewHolder")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The two pools must stay apart: both inner item adapters use the default view type 0, so
        // a single pool could hand a list-item holder to a highlight row.
        val pool = if (holder.itemViewType == R.layout.recycler_podcast_overview_highlight) viewPool else listViewPool
        (holder as PodcastOverviewViewHolder).bind(item, pool)
    }

    object PodcastDiffCallback : DiffUtil.ItemCallback<PodcastListItem>() {

        override fun areItemsTheSame(oldItem: PodcastListItem, newItem: PodcastListItem): Boolean {
            // Rows are matched by id alone, and areContentsTheSame uses full equality. Any changed
            // field, including the podcast list, rebinds the row and builds a new inner adapter.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: PodcastListItem, newItem: PodcastListItem): Boolean {
            return oldItem == newItem
        }
    }
}
