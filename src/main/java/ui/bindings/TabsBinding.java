package ui.bindings;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding holding a ViewPager2 and its TabLayout.
 */
public final class TabsBinding implements ViewBinding {

    public final ViewPager2 pager;
    public final TabLayout tabs;

    /**
     * Holds the pager and tabs; nothing in this class links them.
     */
    public TabsBinding(ViewPager2 pager, TabLayout tabs) {
        this.pager = pager;
        this.tabs = tabs;
    }
}
