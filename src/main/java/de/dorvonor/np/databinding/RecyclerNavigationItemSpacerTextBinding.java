/*
 * Binds a spacer row that carries text: a ConstraintLayout root and a title TextView. bind casts
 * the row view and finds title by id. The lookup is not checked, so a missing id gives a null
 * title rather than an exception.
 */
package de.dorvonor.np.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.dorvonor.np.R;

/**
 * Views of a side navigation row (recycler_navigation_item_spacer_text.xml).
 */
public final class RecyclerNavigationItemSpacerTextBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final TextView title;

    public RecyclerNavigationItemSpacerTextBinding(ConstraintLayout root, TextView title) {
        this.root = root;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecyclerNavigationItemSpacerTextBinding bind(View view) {
        return new RecyclerNavigationItemSpacerTextBinding((ConstraintLayout) view, view.findViewById(R.id.title));
    }
}
