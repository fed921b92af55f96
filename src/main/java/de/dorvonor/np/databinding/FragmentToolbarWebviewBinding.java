/*
 * Binds the web page screen. Its FrameLayout root holds a frame for web content, a
 * swipe-to-refresh wrapper, a linear progress bar, two shimmer skeleton placeholders and an
 * ErrorOfflineView. bind looks up each child by id under the given root and stores whatever it
 * finds.
 */
package de.dorvonor.np.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.dorvonor.np.R;
import de.dorvonor.oneplatform.features.commonViews.ErrorOfflineView;

/**
 * Views of a web page screen (fragment_toolbar_webview.xml).
 */
public final class FragmentToolbarWebviewBinding implements ViewBinding {

    public final FrameLayout root;
    public final ErrorOfflineView errorAndOfflinePage;
    public final LinearProgressIndicator progressBar;
    /**
     * Found under separate ids, so the two skeleton fields always refer to different views when
     * both are present.
     */
    public final ShimmerFrameLayout shimmerArticleSkeleton;
    public final ShimmerFrameLayout shimmerStartSkeleton;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * Typed as FrameLayout, so this binding holds no web view reference of its own.
     */
    public final FrameLayout webViewFrame;

    public FragmentToolbarWebviewBinding(FrameLayout root, ErrorOfflineView errorAndOfflinePage,
            LinearProgressIndicator progressBar, ShimmerFrameLayout shimmerArticleSkeleton,
            ShimmerFrameLayout shimmerStartSkeleton, SwipeRefreshLayout swipeRefresh, FrameLayout webViewFrame) {
        this.root = root;
        this.errorAndOfflinePage = errorAndOfflinePage;
        this.progressBar = progressBar;
        this.shimmerArticleSkeleton = shimmerArticleSkeleton;
        this.shimmerStartSkeleton = shimmerStartSkeleton;
        this.swipeRefresh = swipeRefresh;
        this.webViewFrame = webViewFrame;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentToolbarWebviewBinding bind(View view) {
        // These lookups are not checked: an id missing from the layout leaves its field null. A
        // root that is not a FrameLayout makes the cast throw ClassCastException.
        return new FragmentToolbarWebviewBinding((FrameLayout) view, view.findViewById(R.id.errorAndOfflinePage),
                view.findViewById(R.id.progressBar), view.findViewById(R.id.shimmerArticleSkeleton),
                view.findViewById(R.id.shimmerStartSkeleton), view.findViewById(R.id.swipeRefresh),
                view.findViewById(R.id.webViewFrame));
    }
}
