/*
 * Row holders of the podcast overview, each wrapping a title and a horizontal RecyclerView of
 * podcasts. One-time setup of layout, spacing and snapping happens in init. bind switches between
 * real content and shimmer placeholders and swaps in a fresh inner adapter. The highlight row uses
 * its own layout manager to size cards from the list width, while the list row adds only spacing
 * and a LinearSnapHelper. The outer adapter passes each row the RecycledViewPool matching its
 * style.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.overview.adapter

import android.content.res.Configuration
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import de.dorvonor.np.databinding.RecyclerPodcastOverviewHighlightBinding as PodcastHighlightBinding
import de.dorvonor.np.databinding.RecyclerPodcastOverviewListBinding as PodcastListBinding
import de.dorvonor.np.R
import app.podcasts.ui.PodcastListItem
import ui.recycler.CenterSnapHelper
import ui.recycler.HighlightIndicatorDecoration
import ui.recycler.SpacingDecoration

abstract class PodcastOverviewViewHolder(
    root: FrameLayout
) : RecyclerView.ViewHolder(root) {

    abstract fun bind(item: PodcastListItem, viewPool: RecyclerView.RecycledViewPool)

    class PodcastHighlight(
        private val binding: PodcastHighlightBinding
    ) : PodcastOverviewViewHolder(binding.root) {

        // Used for spacing, for the snap offset (twice this value) and in the card width formula
        // below.
        private val itemMargin = binding.root.resources.getDimension(R.dimen.podcast_highlight_item_margin).toInt()

        init {
            val context = binding.root.context
            val layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                // Sizes every item from the list width: two per row in landscape, one otherwise
                override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
                    // Reads the current orientation on each call and overwrites the width before
                    // accepting the params. With a 1080 px wide list and a 16 px margin, portrait
                    // gives 1080 - 80 = 1000 px and landscape gives 540 - 48 = 492 px per card.
                    lp.width = if (binding.root.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        (width / 2) - itemMargin * 3
                    } else {
                        width - itemMargin * 5
                    }
                    return true
                }
            }

            val recycler = binding.recyclerInnerPodcasts
            recycler.layoutManager = layoutManager
            // Decorations are added in init, not bind, because addItemDecoration stacks another
            // decoration on every call.
            recycler.addItemDecoration(SpacingDecoration(itemMargin))
            recycler.addItemDecoration(HighlightIndicatorDecoration(context))
            CenterSnapHelper(itemMargin * 2).attachToRecyclerView(recycler)
        }

        override fun bind(item: PodcastListItem, viewPool: RecyclerView.RecycledViewPool) {
            when (item) {
                is PodcastListItem.ItemEntry -> {
                    // Both branches set both title views, since a reused holder may still show the
                    // other state.
                    binding.textTitle.isVisible = true
                    binding.textTitle.text = item.title
                    binding.textTitleShimmer.isGone = true

                    binding.recyclerInnerPodcasts.apply {
                        adapter = PodcastItemAdapter.HighlightAdapter(item.podcasts)
                        setRecycledViewPool(viewPool)
                    }
                }

                is PodcastListItem.ShimmerEntry -> {
                    binding.textTitle.isGone = true
                    binding.textTitleShimmer.isVisible = true

                    binding.recyclerInnerPodcasts.adapter = ShimmerPlaceholderAdapter.HighlightShimmerAdapter(item.shimmers)
                }
            }
        }
    }

    class PodcastListViewHolder(
        private val binding: PodcastListBinding
    ) : PodcastOverviewViewHolder(binding.root) {

        init {
            // Unlike the highlight row, no layout manager is set and no card width is computed
            // here. Only spacing and a LinearSnapHelper, which snaps the view nearest the centre,
            // are added.
            val itemMargin = binding.root.resources.getDimension(R.dimen.podcast_list_item_margin).toInt()
            val decoration = SpacingDecoration(itemMargin)

            val recycler = binding.recyclerInnerPodcasts
            recycler.addItemDecoration(decoration)
            LinearSnapHelper().attachToRecyclerView(recycler)
        }

        override fun bind(item: PodcastListItem, viewPool: RecyclerView.RecycledViewPool) {
            when (item) {
                is PodcastListItem.ItemEntry -> {
                    binding.textTitle.isVisible = true
                    binding.textTitle.text = item.title
                    binding.textTitleShimmer.isGone = true

                    binding.recyclerInnerPodcasts.apply {
                        // Plain rows use ListAdapter, the list-item style with a small thumbnail
                        // and title.
                        adapter = PodcastItemAdapter.ListAdapter(item.podcasts)
                        setRecycledViewPool(viewPool)
                    }
                }

                is PodcastListItem.ShimmerEntry -> {
                    binding.textTitle.isGone = true
                    binding.textTitleShimmer.isVisible = true

                    // Shimmer rows use the list-style placeholder, just as the highlight row uses
                    // the highlight placeholder.
                    binding.recyclerInnerPodcasts.adapter = ShimmerPlaceholderAdapter.ListShimmerAdapter(item.shimmers)
                }
            }
        }
    }
}
