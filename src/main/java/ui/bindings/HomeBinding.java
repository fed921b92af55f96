package ui.bindings;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Screen binding whose header row is the nested expandable-item binding.
 */
public final class HomeBinding implements ViewBinding {
    
    public final CoordinatorLayout root;
    public final ItemExpandableBinding header;
    public final View overlay;
    public final RecyclerView list;

    /**
     * Arguments come in the order list before overlay, while the fields declare overlay first.
     */
    public HomeBinding(CoordinatorLayout root, ItemExpandableBinding header, RecyclerView list, View overlay) {
        this.root = root;
        this.overlay = overlay;
        this.header = header;
        this.list = list;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
