/*
 * Binds one footer entry row of the side navigation: a ConstraintLayout root and its label text.
 * bind casts the row view and finds the label by id, leaving the field null if the id is missing.
 */
package de.dorvonor.np.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.dorvonor.np.R;

/**
 * Views of a side navigation row (recycler_navigation_footer_item_entry.xml).
 */
public final class RecyclerNavigationFooterItemEntryBinding implements ViewBinding {

    public final ConstraintLayout root;
    /**
     * Found by R.id.label, unlike the other navigation rows, which use R.id.title.
     */
    public final TextView label;

    public RecyclerNavigationFooterItemEntryBinding(ConstraintLayout root, TextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecyclerNavigationFooterItemEntryBinding bind(View view) {
        return new RecyclerNavigationFooterItemEntryBinding((ConstraintLayout) view, view.findViewById(R.id.label));
    }
}
