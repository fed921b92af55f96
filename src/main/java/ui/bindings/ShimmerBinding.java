/*
 * Inflates the highlight shimmer placeholder and wraps it; the inflated view is itself the
 * ShimmerFrameLayout and is the only field.
 */
package ui.bindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import de.dorvonor.np.R;

public final class ShimmerBinding implements ViewBinding {
    public final ShimmerFrameLayout shimmer;

    public ShimmerBinding(ShimmerFrameLayout shimmer) {
        this.shimmer = shimmer;
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return shimmer;
    }

    /** Inflates recycler_podcast_overview_highlight_shimmer. */
    public static ShimmerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, inflate returns the parent instead, and the cast then applies
        // to the parent.
        return new ShimmerBinding((ShimmerFrameLayout) inflater.inflate(R.layout.recycler_podcast_overview_highlight_shimmer, parent, attachToParent));
    }
}
