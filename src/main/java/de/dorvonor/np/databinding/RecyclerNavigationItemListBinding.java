/*
 * Binds a side navigation list row with the same shape as the footer list row: a ConstraintLayout
 * root, a title text and a toggle image. bind casts the row view and looks up both children by id.
 */
package de.dorvonor.np.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.dorvonor.np.R;

/**
 * Views of a side navigation row (recycler_navigation_item_list.xml).
 */
public final class RecyclerNavigationItemListBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final TextView title;
    /**
     * Looked up by R.id.toggle; stays null if the inflated row has no such view.
     */
    public final ImageView toggle;

    public RecyclerNavigationItemListBinding(ConstraintLayout root, TextView title, ImageView toggle) {
        this.root = root;
        this.title = title;
        this.toggle = toggle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecyclerNavigationItemListBinding bind(View view) {
        return new RecyclerNavigationItemListBinding((ConstraintLayout) view, view.findViewById(R.id.title), view.findViewById(R.id.toggle));
    }
}
