/*
 * Shows paged episode search results as rows with a title, date and duration, the podcast cover,
 * and a play/pause control. PagingDataAdapter passes each non-null item through onBindViewHolder
 * to EpisodeViewHolder.bindData. When a new list arrives, EPISODE_DIFF_CALLBACK decides which rows
 * move and which rebind. Row taps and play-control taps go through the two nullable callback
 * fields, which the holders read only when a tap happens.
 */
package search

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import coil.load
import coil.transform.RoundedCornersTransformation
import de.dorvonor.np.databinding.RecyclerPodcastSearchEpisodeListItemBinding as PodcastSearchEpisodeListItemBinding
import de.dorvonor.np.R
import app.podcasts.ui.PodcastEpisodeViewState
import java.util.Locale
import util.DbUtil

class EpisodeSearchAdapter :
    PagingDataAdapter<PodcastEpisodeViewState, ViewHolder>(EPISODE_DIFF_CALLBACK) {

    /**
     * Called with the row's item when the whole row is tapped; while null, such taps do nothing.
     */
    var onEpisodeClick: ((PodcastEpisodeViewState) -> Unit)? = null
    /**
     * Called when the play/pause image is tapped rather than the row; while null, those taps are
     * ignored.
     */
    var onEpisodeMoreClick: ((PodcastEpisodeViewState) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds EpisodeViewHolder.
        val episodeViewHolder = holder as EpisodeViewHolder
        val item = getItem(position)
        // getItem can return null for a slot whose page is not loaded yet; such a slot is left
        // unbound.
        if (item != null) {
            episodeViewHolder.bindData(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_podcast_search_episode_list_item, parent, false)
        val binding = PodcastSearchEpisodeListItemBinding.bind(view)
        // The lambdas look up the callback fields at tap time instead of capturing their current
        // values, so callbacks assigned after holders exist still fire.
        return EpisodeViewHolder(
            binding,
            { item -> onEpisodeClick?.invoke(item) },
            { item -> onEpisodeMoreClick?.invoke(item) }
        )
    }

    /**
     * ViewHolder for [PodcastEpisodeViewState] items.
     */
    class EpisodeViewHolder(
        internal val binding: PodcastSearchEpisodeListItemBinding,
        val onItemClick: (PodcastEpisodeViewState) -> Unit,
        val onMoreClick: (PodcastEpisodeViewState) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(
            data: PodcastEpisodeViewState,
        ) {
            val context = binding.root.context

            // Listeners are set again on every bind so that a recycled holder reports the item it
            // now shows.
            binding.root.setOnClickListener { onItemClick(data) }
            binding.imagePlay.setOnClickListener { onMoreClick(data) }

            binding.root.isSelected = data.isSelected

            // A playing episode shows the pause icon; any other state shows the play icon.
            val imageResource = if (data.isPlaying) {
                R.drawable.ic_pause_circle
            } else {
                R.drawable.ic_play_circle
            }
            binding.imagePlay.setImageResource(imageResource)

            // Keep the play button's space while the buffering indicator is shown
            binding.imagePlay.visibility = if (data.isBuffering) View.INVISIBLE else View.VISIBLE
            binding.progressBuffering.isVisible = data.isBuffering

            val cornerRadius = binding.root.context.resources.getDimension(R.dimen.podcast_list_item_image_corner_radius)

            val episode = data.episode

            binding.textPodcastTitle.text = episode.title
            val duration = DbUtil.formatDuration(context, episode.duration)
            val pubDate = episode.pubDate?.toLocalDate()?.let { DbUtil.formatDate(context, it) }

            // Date and duration are joined by one space; with no pubDate the first part is empty,
            // so the text begins with a space before the duration.
            binding.textPodcastDesc.text = String.format(Locale.GERMAN, "%s %s", pubDate ?: "", duration)

            // Set cover or fall back to default
            val errorImage = ColorDrawable(binding.root.context.getColor(R.color.neutral_500))
            // The same grey drawable shows while the cover loads and stays if loading fails; all
            // four corners are rounded by the dimen radius.
            binding.imageCover.load(data.parentPodcast.thumbnailSmall) {
                transformations(RoundedCornersTransformation(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
                placeholder(errorImage)
                error(errorImage)
            }

        }
    }

    companion object {
        /**
         * Rows match by episodeId, and a matched row is rebound only when the two view states
         * differ by equals.
         */
        private val EPISODE_DIFF_CALLBACK = object : DiffUtil.ItemCallback<PodcastEpisodeViewState>() {
            override fun areItemsTheSame(
                oldItem: PodcastEpisodeViewState,
                newItem: PodcastEpisodeViewState
            ): Boolean = oldItem.episode.episodeId == newItem.episode.episodeId

            override fun areContentsTheSame(
                oldItem: PodcastEpisodeViewState,
                newItem: PodcastEpisodeViewState
            ): Boolean = oldItem == newItem
        }
    }
}
