package ui.bindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Same shape as ShimmerBinding, kept as a separate type.
 */
public final class ShimmerPlaceholderBinding implements ViewBinding {
    public final ShimmerFrameLayout shimmer;

    public ShimmerPlaceholderBinding(ShimmerFrameLayout shimmer) {
        this.shimmer = shimmer;
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return shimmer;
    }
}
