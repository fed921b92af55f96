/*
 * Binds a sub-button row of the side navigation: the ConstraintLayout root, that same root again
 * as container, and the Button found by R.id.button.
 */
package de.dorvonor.np.databinding;

import android.view.View;
import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.dorvonor.np.R;

/**
 * Views of a side navigation row (recycler_navigation_item_sub_button.xml).
 */
public final class RecyclerNavigationItemSubButtonBinding implements ViewBinding {

    public final ConstraintLayout root;
    /**
     * Always the same object as root, since bind passes the cast view for both.
     */
    public final ConstraintLayout container;
    public final Button button;

    public RecyclerNavigationItemSubButtonBinding(ConstraintLayout root, ConstraintLayout container, Button button) {
        this.root = root;
        this.container = container;
        this.button = button;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecyclerNavigationItemSubButtonBinding bind(View view) {
        // The button lookup is not checked and yields null if the id is missing.
        return new RecyclerNavigationItemSubButtonBinding((ConstraintLayout) view, (ConstraintLayout) view, view.findViewById(R.id.button));
    }
}
