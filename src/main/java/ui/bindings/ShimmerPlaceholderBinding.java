/*
 * Inflates the list shimmer placeholder and wraps it; the inflated ShimmerFrameLayout is both the
 * root and the only field.
 */
package ui.bindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import de.dorvonor.np.R;

public final class ShimmerPlaceholderBinding implements ViewBinding {
    public final ShimmerFrameLayout shimmer;

    public ShimmerPlaceholderBinding(ShimmerFrameLayout shimmer) {
        this.shimmer = shimmer;
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return shimmer;
    }

    /** Inflates recycler_podcast_overview_list_shimmer. */
    public static ShimmerPlaceholderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, inflate returns the parent, which is then what is cast to
        // ShimmerFrameLayout.
        return new ShimmerPlaceholderBinding((ShimmerFrameLayout) inflater.inflate(R.layout.recycler_podcast_overview_list_shimmer, parent, attachToParent));
    }
}
