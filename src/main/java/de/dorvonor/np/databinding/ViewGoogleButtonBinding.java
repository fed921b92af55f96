/*
 * Wraps the sign-in button layout whose root is a MaterialButton. bind casts the given view, so it
 * throws ClassCastException for any other view, and the button is reached only through root.
 */
package de.dorvonor.np.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The Google sign-in button (view_google_button.xml).
 */
public final class ViewGoogleButtonBinding implements ViewBinding {

    public final MaterialButton root;

    public ViewGoogleButtonBinding(MaterialButton root) {
        this.root = root;
    }

    @Override
    public MaterialButton getRoot() {
        return root;
    }

    public static ViewGoogleButtonBinding bind(View view) {
        return new ViewGoogleButtonBinding((MaterialButton) view);
    }
}
