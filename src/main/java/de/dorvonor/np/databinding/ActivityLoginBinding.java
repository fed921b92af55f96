/*
 * Binds the login layout's views. bind looks up the nav host and the toolbar by id, and the
 * constructor stores them together with the root, which must be a LinearLayout. inflate builds the
 * layout without a parent and without attaching it, so the caller sets the root as content.
 */
package de.dorvonor.np.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvonor.np.R;

/**
 * Views of the external login screen (activity_login.xml).
 */
public final class ActivityLoginBinding implements ViewBinding {

    public final LinearLayout root;
    public final FragmentContainerView navHostFragment;
    public final Toolbar toolbarTop;

    public ActivityLoginBinding(LinearLayout root, FragmentContainerView navHostFragment, Toolbar toolbarTop) {
        this.root = root;
        this.navHostFragment = navHostFragment;
        this.toolbarTop = toolbarTop;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes from XML are not applied.
        return bind(inflater.inflate(R.layout.activity_login, null, false));
    }

    public static ActivityLoginBinding bind(View view) {
        // i always holds the id being searched for, so the throw after the nested ifs names the
        // view that was missing.
        int i = R.id.navHostFragment;
        FragmentContainerView navHostFragment = ViewBindings.findChildViewById(view, i);
        if (navHostFragment != null) {
        i = R.id.toolbarTop;
        Toolbar toolbarTop = ViewBindings.findChildViewById(view, i);
        if (toolbarTop != null) {
        // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new ActivityLoginBinding((LinearLayout) view, navHostFragment, toolbarTop);
        }}
        // getResourceName gives the package:type/name form, so a missing toolbar yields a message
        // ending in id/toolbarTop.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
