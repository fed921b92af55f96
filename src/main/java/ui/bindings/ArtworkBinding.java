package ui.bindings;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The image inside its ConstraintLayout root.
 */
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
}
