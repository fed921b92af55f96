/*
 * Placeholder adapters shown while a row's podcasts are loading: each PodcastItemShimmer yields
 * one placeholder view, and nothing is bound to it. The base class keeps only the list for its
 * count. The two subclasses differ only in which binding they inflate, one per row style.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.overview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ui.bindings.ShimmerBinding
import ui.bindings.ShimmerPlaceholderBinding
import app.podcasts.ui.PodcastItemShimmer

abstract class ShimmerPlaceholderAdapter(
    private val items: List<PodcastItemShimmer>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    // Placeholders carry no data to bind
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    class ListShimmerAdapter(
        children: List<PodcastItemShimmer>
    ) : ShimmerPlaceholderAdapter(children) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ShimmerPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ListShimmerViewHolder(binding)
        }

        /**
         * The holder keeps no reference to the binding; its root is the binding's shimmer view.
         */
        class ListShimmerViewHolder(
            binding: ShimmerPlaceholderBinding
        ) : RecyclerView.ViewHolder(binding.shimmer)
    }

    class HighlightShimmerAdapter(
        children: List<PodcastItemShimmer>
    ) : ShimmerPlaceholderAdapter(children) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ShimmerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HighlightShimmerViewHolder(binding)
        }

        /**
         * Same as the list placeholder, but built from the highlight-style shimmer binding.
         */
        class HighlightShimmerViewHolder(
            binding: ShimmerBinding
        ) : RecyclerView.ViewHolder(binding.shimmer)
    }
}
