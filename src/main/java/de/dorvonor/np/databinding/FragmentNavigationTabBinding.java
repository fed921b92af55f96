/*
 * Binds the side navigation container: a FrameLayout holding a tab strip, a ViewPager2 pager,
 * loading text, and an error block with a reload button. bind looks up each child by id under the
 * root without checking the results.
 */
package de.dorvonor.np.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import de.dorvonor.np.R;

/**
 * Views of the side navigation (fragment_navigation_tab.xml).
 */
public final class FragmentNavigationTabBinding implements ViewBinding {

    public final FrameLayout root;
    public final Button buttonReload;
    public final LinearLayout layoutError;
    public final ViewPager2 pager;
    public final TabLayout tabLayout;
    public final TextView textLoading;

    public FragmentNavigationTabBinding(FrameLayout root, Button buttonReload, LinearLayout layoutError,
            ViewPager2 pager, TabLayout tabLayout, TextView textLoading) {
        this.root = root;
        this.buttonReload = buttonReload;
        this.layoutError = layoutError;
        this.pager = pager;
        this.tabLayout = tabLayout;
        this.textLoading = textLoading;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * The root must be a FrameLayout or the cast throws. Each lookup returns null when its id is
     * absent from the layout, and that null is stored as it is.
     */
    public static FragmentNavigationTabBinding bind(View view) {
        return new FragmentNavigationTabBinding((FrameLayout) view, view.findViewById(R.id.buttonReload),
                view.findViewById(R.id.layoutError), view.findViewById(R.id.pager),
                view.findViewById(R.id.tabLayout), view.findViewById(R.id.textLoading));
    }
}
