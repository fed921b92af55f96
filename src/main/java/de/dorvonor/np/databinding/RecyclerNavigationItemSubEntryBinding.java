/*
 * Binds a sub-entry row of the side navigation: a ConstraintLayout root and its title text. bind
 * casts the row view and finds title by id, storing null if the layout has no such id.
 */
package de.dorvonor.np.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.dorvonor.np.R;

/**
 * Views of a side navigation row (recycler_navigation_item_sub_entry.xml).
 */
public final class RecyclerNavigationItemSubEntryBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final TextView title;

    public RecyclerNavigationItemSubEntryBinding(ConstraintLayout root, TextView title) {
        this.root = root;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecyclerNavigationItemSubEntryBinding bind(View view) {
        return new RecyclerNavigationItemSubEntryBinding((ConstraintLayout) view, view.findViewById(R.id.title));
    }
}
