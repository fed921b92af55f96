package ui.bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * A list row: icon and title under a ConstraintLayout root.
 */
public final class ItemRowBinding implements ViewBinding {

    public final ImageView icon;
    public final TextView title;
    public final ConstraintLayout root;

    /**
     * The root comes first, then icon, then title.
     */
    public ItemRowBinding(ConstraintLayout root, ImageView icon, TextView title) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
