/*
 * Wraps a spacer row of the side navigation, which binds no child views. bind only casts the row
 * view to ConstraintLayout, so any other root type throws ClassCastException.
 */
package de.dorvonor.np.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of a side navigation row (recycler_navigation_item_spacer.xml).
 */
public final class RecyclerNavigationItemSpacerBinding implements ViewBinding {

    public final ConstraintLayout root;

    public RecyclerNavigationItemSpacerBinding(ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecyclerNavigationItemSpacerBinding bind(View view) {
        return new RecyclerNavigationItemSpacerBinding((ConstraintLayout) view);
    }
}
