package ui.bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import layouts.LayoutBinding;

/**
 * A list row: icon and title under a ConstraintLayout root.
 */
public final class ItemRowBinding implements LayoutBinding {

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
}
