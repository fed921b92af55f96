/*
 * Holds the main screen's views: a LinearLayoutCompat root, a fragment container and a toolbar.
 * getRoot returns the root with its concrete LinearLayoutCompat type, so callers need no cast.
 */
package app.ui.binding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import de.dorvonor.oneplatform.resources.OnePlatformToolbar;

public final class MainScreenBinding implements ViewBinding {
    public final OnePlatformToolbar toolbar;

    public final LinearLayoutCompat root;

    public final FragmentContainerView fragmentContainer;

    public MainScreenBinding(
        LinearLayoutCompat root,
        FragmentContainerView fragmentContainer,
        OnePlatformToolbar toolbar
    ) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
