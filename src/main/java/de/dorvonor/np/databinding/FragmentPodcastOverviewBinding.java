/*
 * Binds the podcast overview layout: a FrameLayout root holding the podcast RecyclerView, an
 * ErrorOfflineView and a plain View used as an anchor. bind takes a view that is already inflated
 * and fetches the three children by id without checking them.
 */
package de.dorvonor.np.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.dorvonor.np.R;
import de.dorvonor.oneplatform.features.commonViews.ErrorOfflineView;

/**
 * Views of the podcast Discover page (fragment_podcast_overview.xml).
 */
public final class FragmentPodcastOverviewBinding implements ViewBinding {

    public final FrameLayout root;
    public final RecyclerView recyclerViewPodcasts;
    public final ErrorOfflineView errorAndOfflinePage;
    /**
     * Typed as plain View, so any view class in the layout under this id fits.
     */
    public final View snackbarAnchorView;

    public FragmentPodcastOverviewBinding(FrameLayout root, RecyclerView recyclerViewPodcasts, ErrorOfflineView errorAndOfflinePage, View snackbarAnchorView) {
        this.root = root;
        this.recyclerViewPodcasts = recyclerViewPodcasts;
        this.errorAndOfflinePage = errorAndOfflinePage;
        this.snackbarAnchorView = snackbarAnchorView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentPodcastOverviewBinding bind(View view) {
        // A missing id leaves its field null rather than throwing.
        return new FragmentPodcastOverviewBinding((FrameLayout) view, view.findViewById(R.id.recycler_view_podcasts),
                view.findViewById(R.id.error_and_offline_page), view.findViewById(R.id.snackbar_anchor_view));
    }
}
