package ui.bindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a single shimmer layout.
 */
public final class ShimmerBinding implements ViewBinding {
    public final ShimmerFrameLayout shimmer;

    public ShimmerBinding(ShimmerFrameLayout shimmer) {
        this.shimmer = shimmer;
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return shimmer;
    }
}
