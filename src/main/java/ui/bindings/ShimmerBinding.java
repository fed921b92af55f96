package ui.bindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import layouts.LayoutBinding;

/**
 * Wraps a single shimmer layout.
 */
public final class ShimmerBinding implements LayoutBinding {
    public final ShimmerFrameLayout shimmer;

    public ShimmerBinding(ShimmerFrameLayout shimmer) {
        this.shimmer = shimmer;
    }
}
