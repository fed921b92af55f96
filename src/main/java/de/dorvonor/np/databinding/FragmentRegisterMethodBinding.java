/*
 * Binds the register choice layout, which has four required children. bind fetches each child in
 * turn, stops at the first null and names it in an exception. It wraps the two included sign-in
 * button layouts in their own bindings, so the buttons are reached through those.
 */
package de.dorvonor.np.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.dorvonor.np.R;

/**
 * Views of the register choice screen (fragment_register_method.xml).
 */
public final class FragmentRegisterMethodBinding implements ViewBinding {

    public final LinearLayout root;
    public final MaterialButton registerPerMailButton;
    /**
     * Nested binding built from the included layout's root view.
     */
    public final ViewAppleButtonBinding registerPerAppleButton;
    public final ViewGoogleButtonBinding registerPerGoogleButton;
    public final TextView textLogin;

    public FragmentRegisterMethodBinding(LinearLayout root, MaterialButton registerPerMailButton,
            ViewAppleButtonBinding registerPerAppleButton, ViewGoogleButtonBinding registerPerGoogleButton,
            TextView textLogin) {
        this.root = root;
        this.registerPerMailButton = registerPerMailButton;
        this.registerPerAppleButton = registerPerAppleButton;
        this.registerPerGoogleButton = registerPerGoogleButton;
        this.textLogin = textLogin;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentRegisterMethodBinding bind(View view) {
        // Reassigned before each lookup so that, after any failed check, it still holds the id
        // that was missing.
        int i = R.id.registerPerMailButton;
        MaterialButton registerPerMailButton = ViewBindings.findChildViewById(view, i);
        if (registerPerMailButton != null) {
        i = R.id.registerPerAppleButton;
        // Kept as plain View; ViewAppleButtonBinding.bind does the cast to MaterialButton.
        View registerPerAppleButton = ViewBindings.findChildViewById(view, i);
        if (registerPerAppleButton != null) {
        i = R.id.registerPerGoogleButton;
        View registerPerGoogleButton = ViewBindings.findChildViewById(view, i);
        if (registerPerGoogleButton != null) {
        i = R.id.textLogin;
        TextView textLogin = ViewBindings.findChildViewById(view, i);
        if (textLogin != null) {
        return new FragmentRegisterMethodBinding((LinearLayout) view, registerPerMailButton,
                ViewAppleButtonBinding.bind(registerPerAppleButton), ViewGoogleButtonBinding.bind(registerPerGoogleButton),
                textLogin);
        }}}}
        // Reached only when a check failed. For example, with no textLogin child, i is
        // R.id.textLogin and the message ends with that resource's full name.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
