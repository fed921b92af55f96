/*
 * Wraps a navigation section whose layout is just a RecyclerView, so bind casts the passed view
 * once and stores it in both fields.
 */
package de.dorvonor.np.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one side navigation section (fragment_navigation.xml).
 */
public final class FragmentNavigationBinding implements ViewBinding {

    public final RecyclerView root;
    /**
     * Same object as root; the layout has no other child to look up.
     */
    public final RecyclerView recyclerView;

    public FragmentNavigationBinding(RecyclerView root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView getRoot() {
        return root;
    }

    public static FragmentNavigationBinding bind(View view) {
        return new FragmentNavigationBinding((RecyclerView) view, (RecyclerView) view);
    }
}
