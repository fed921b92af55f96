package ui.bindings;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import layouts.LayoutBinding;

/**
 * The image inside its ConstraintLayout root.
 */
public final class ArtworkBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final ImageView image;

    public ArtworkBinding(ConstraintLayout root, ImageView image) {
        this.root = root;
        this.image = image;
    }
}
