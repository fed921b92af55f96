/*
 * Holds the cover image and title of a search list row, with the row's ConstraintLayout as the
 * root.
 */
package ui.bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import de.dorvonor.np.R;

public final class ItemRowBinding implements ViewBinding {

    public final ImageView icon;
    public final TextView title;
    public final ConstraintLayout root;

    public ItemRowBinding(ConstraintLayout root, ImageView icon, TextView title) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Binds recycler_podcast_search_podcast_list_item. */
    public static ItemRowBinding bind(View view) {
        // Both children come from findChildViewById and are stored without checks; the root cast
        // throws ClassCastException if the row is not a ConstraintLayout.
        return new ItemRowBinding((ConstraintLayout) view, ViewBindings.findChildViewById(view, R.id.image_cover),
                ViewBindings.findChildViewById(view, R.id.title));
    }
}
