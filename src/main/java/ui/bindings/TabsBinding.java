/*
 * Binds the parent search screen's pager and tab layout, keeping the root as an uncast View.
 */
package ui.bindings;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvonor.np.R;

/**
 * Binding holding a ViewPager2 and its TabLayout.
 */
public final class TabsBinding implements ViewBinding {

    public final ViewPager2 pager;
    public final TabLayout tabs;
    private final View root;

    public TabsBinding(View root, ViewPager2 pager, TabLayout tabs) {
        this.root = root;
        this.pager = pager;
        this.tabs = tabs;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Binds fragment_podcast_parent_search. */
    public static TabsBinding bind(View view) {
        // The lookups are not checked, so a missing pager or tab layout leaves a null field rather
        // than failing at bind time.
        return new TabsBinding(view, ViewBindings.findChildViewById(view, R.id.podcast_pager_search),
                ViewBindings.findChildViewById(view, R.id.podcast_search_tab_layout));
    }
}
