/*
 * Binds the podcast detail screen: a CoordinatorLayout root, a nested header binding, the episode
 * list, an overlay view and a snackbar anchor.
 */
package ui.bindings;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import de.dorvonor.np.R;

public final class HomeBinding implements ViewBinding {
    
    public final CoordinatorLayout root;
    public final ItemExpandableBinding header;
    public final View overlay;
    public final RecyclerView list;
    public final View snackbarAnchor;

    public HomeBinding(CoordinatorLayout root, ItemExpandableBinding header, RecyclerView list, View overlay, View snackbarAnchor) {
        this.snackbarAnchor = snackbarAnchor;
        this.root = root;
        this.overlay = overlay;
        this.header = header;
        this.list = list;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /** Binds fragment_podcast_detail. */
    public static HomeBinding bind(View view) {
        // toolbar_background becomes overlay, and content_toolbar becomes the header's root. None
        // of the lookups is checked, and a missing content_toolbar passes null into
        // ItemExpandableBinding.bind, which then throws NullPointerException when it calls
        // findViewById on that null view.
        return new HomeBinding((CoordinatorLayout) view, ItemExpandableBinding.bind(view.findViewById(R.id.content_toolbar)),
                view.findViewById(R.id.recycler_podcast_episodes), view.findViewById(R.id.toolbar_background),
                view.findViewById(R.id.snackbar_anchor));
    }
}
