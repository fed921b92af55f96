/*
 * Binds a side navigation entry row: a ConstraintLayout root and its title text. bind casts the
 * row view, which throws ClassCastException for other root types. It finds title by id and leaves
 * it null if the id is absent.
 */
package de.dorvonor.np.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.dorvonor.np.R;

/**
 * Views of a side navigation row (recycler_navigation_item_entry.xml).
 */
public final class RecyclerNavigationItemEntryBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final TextView title;

    public RecyclerNavigationItemEntryBinding(ConstraintLayout root, TextView title) {
        this.root = root;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecyclerNavigationItemEntryBinding bind(View view) {
        return new RecyclerNavigationItemEntryBinding((ConstraintLayout) view, view.findViewById(R.id.title));
    }
}
