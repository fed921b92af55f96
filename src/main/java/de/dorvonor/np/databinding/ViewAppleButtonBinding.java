/*
 * Wraps the sign-in button layout whose root is itself a MaterialButton. bind casts the view once
 * and stores it as both root and button.
 */
package de.dorvonor.np.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The Apple sign-in button (view_apple_button.xml); the button is the layout's root.
 */
public final class ViewAppleButtonBinding implements ViewBinding {

    public final MaterialButton root;
    /**
     * Always the same object as root, set from the one cast in bind.
     */
    public final MaterialButton button;

    public ViewAppleButtonBinding(MaterialButton root, MaterialButton button) {
        this.root = root;
        this.button = button;
    }

    @Override
    public MaterialButton getRoot() {
        return root;
    }

    public static ViewAppleButtonBinding bind(View view) {
        MaterialButton button = (MaterialButton) view;
        return new ViewAppleButtonBinding(button, button);
    }
}
