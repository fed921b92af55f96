/*
 * Adapters for the inner horizontal rows of the podcast overview, one per row style, each turning
 * a list of PodcastItem into cover views. The base adapter owns the list and count and hands
 * binding to a BaseItemViewHolder subclass. That subclass calls bindCover first for the transition
 * name and click handling both styles share, then fills its own binding. ListAdapter shows a
 * rounded small thumbnail with placeholder and title. HighlightAdapter loads a highlight image
 * resolved against a configured URL, or the big thumbnail.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.overview.adapter

import app.analytics3.PodcastPlayTracker
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ui.bindings.ArtworkBinding
import coil.load
import coil.transform.RoundedCornersTransformation
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import de.dorvonor.np.databinding.RecyclerPodcastOverviewListItemBinding as PodcastListItemBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import recycler.ItemClickListener
import app.config.OutBoundFeedsUrl

/**
 * The items are fixed at construction and cannot be replaced, so showing different podcasts means
 * creating a new adapter, as the overview row holders do on each bind.
 */
abstract class PodcastItemAdapter(
    private val items: List<PodcastItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * Relies on every subclass's onCreateViewHolder returning a BaseItemViewHolder; any other
     * holder would fail this cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseItemViewHolder).bind(items[position])
    }

    abstract class BaseItemViewHolder(
        root: ViewGroup
    ) : RecyclerView.ViewHolder(root), KoinComponent {

        abstract fun bind(item: PodcastItem)

        /**
         * Runs at the start of each bind, so a reused holder gets the new item's transition name
         * and click listener. The listener sits on the whole item view, not just the image, and
         * location is passed through as the row style label, "LIST" or "HIGHLIGHT".
         */
        fun bindCover(item: PodcastItem, image: ImageView, location: String) {
            with(itemView) {
                image.transitionName = context.getString(R.string.podcast_overview_image_transition, item.id)

                // The tracker is looked up from Koin only when this lazy is first read, not at
                // bind time; each bind creates a fresh Lazy.
                val tracker = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                    get<PodcastPlayTracker>()
                }
                setOnClickListener(ItemClickListener(item, location, image, this@BaseItemViewHolder, tracker))
            }
        }
    }

    class ListAdapter(
        children: List<PodcastItem>
    ) : PodcastItemAdapter(children) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = PodcastListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ListViewHolder(binding)
        }

        class ListViewHolder(
            private val binding: PodcastListItemBinding
        ) : PodcastItemAdapter.BaseItemViewHolder(binding.root) {

            /**
             * Resolved once per holder, in pixels, rather than on every bind.
             */
            private val cornerRadius = binding.root.context.resources.getDimension(R.dimen.podcast_list_item_image_corner_radius)

            override fun bind(item: PodcastItem) {
                bindCover(item, binding.imageCover, "LIST")

                val context = binding.root.context
                // The same neutral colour stands in while loading and when the load fails, so a
                // recycled holder does not keep showing the previous podcast's cover.
                val placeholder = ColorDrawable(context.getColor(R.color.neutral_500))

                binding.imageCover.load(item.thumbnailSmall) {
                    transformations(RoundedCornersTransformation(cornerRadius))
                    placeholder(placeholder)
                    error(placeholder)
                }

                binding.textTitle.text = item.title
            }
        }
    }

    class HighlightAdapter(
        children: List<PodcastItem>
    ) : PodcastItemAdapter(children) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ArtworkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HighlightViewHolder(binding)
        }

        class HighlightViewHolder(
            private val binding: ArtworkBinding
        ) : BaseItemViewHolder(binding.root) {

            private val cornerRadius = binding.root.context.resources.getDimension(R.dimen.podcast_highlight_item_image_corner_radius)

            override fun bind(item: PodcastItem) {
                bindCover(item, binding.image, "HIGHLIGHT")

                // Copied to a local so the null check below can smart-cast it.
                val thumbnailHighlight = item.thumbnailHighlight
                // When the path cannot be resolved, newBuilder returns null and the big thumbnail
                // is used, the same image shown when there is no highlight path at all.
                binding.image.load(if (thumbnailHighlight != null) {
                    // Resolves the highlight image path against the configured base URL
                    get<OutBoundFeedsUrl>().homeUrl.url.newBuilder(thumbnailHighlight)?.build()?.toString() ?: item.thumbnailBig
                } else {
                    item.thumbnailBig
                }) {
                    // Unlike the list row, no placeholder or error drawable is set here.
                    transformations(RoundedCornersTransformation(cornerRadius))
                }
            }
        }
    }
}
