/*
 * Inflates a highlight item layout and wraps its ConstraintLayout root together with the cover
 * image.
 */
package ui.bindings;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import de.dorvonor.np.R;

public final class ArtworkBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView image;

    public ArtworkBinding(ConstraintLayout root, ImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Inflates recycler_podcast_overview_highlight_item. */
    public static ArtworkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater.inflate returns the parent rather than the
        // inflated item, and that view is what gets cast and searched below.
        View view = inflater.inflate(R.layout.recycler_podcast_overview_highlight_item, parent, attachToParent);
        // image_cover is found with findViewById and not checked, so a missing view yields a null
        // image field.
        return new ArtworkBinding((ConstraintLayout) view, view.findViewById(R.id.image_cover));
    }
}
