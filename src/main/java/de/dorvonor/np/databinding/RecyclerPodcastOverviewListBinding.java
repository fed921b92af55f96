/*
 * Inflates and binds one overview list row: a FrameLayout root with a title, the title's shimmer
 * placeholder and an inner RecyclerView. It has the same fields as the highlight row binding but
 * inflates a different layout. As a separate type, code that takes one cannot take the other.
 */
package de.dorvonor.np.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.dorvonor.np.R;

/**
 * Views of one Discover row (recycler_podcast_overview_list.xml): its title, the title's
 * loading placeholder and the inner horizontal list.
 */
public final class RecyclerPodcastOverviewListBinding implements ViewBinding {

    public final FrameLayout root;
    public final TextView textTitle;
    public final View textTitleShimmer;
    public final RecyclerView recyclerInnerPodcasts;

    public RecyclerPodcastOverviewListBinding(FrameLayout root, TextView textTitle, View textTitleShimmer, RecyclerView recyclerInnerPodcasts) {
        this.root = root;
        this.textTitle = textTitle;
        this.textTitleShimmer = textTitleShimmer;
        this.recyclerInnerPodcasts = recyclerInnerPodcasts;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * When attachToParent is true and parent is non-null, inflate returns parent itself, so the
     * FrameLayout cast and id lookups apply to parent. Passing false returns the new row.
     */
    public static RecyclerPodcastOverviewListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.recycler_podcast_overview_list, parent, attachToParent);
        return new RecyclerPodcastOverviewListBinding((FrameLayout) view, view.findViewById(R.id.text_title),
                view.findViewById(R.id.text_title_shimmer), view.findViewById(R.id.recycler_inner_podcasts));
    }
}
