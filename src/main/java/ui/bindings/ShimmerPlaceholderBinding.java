package ui.bindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import layouts.LayoutBinding;

/**
 * Same shape as ShimmerBinding, kept as a separate type.
 */
public final class ShimmerPlaceholderBinding implements LayoutBinding {
    public final ShimmerFrameLayout shimmer;

    public ShimmerPlaceholderBinding(ShimmerFrameLayout shimmer) {
        this.shimmer = shimmer;
    }
}
