/*
 * Binds the login choice layout into one object of typed views. bind looks up each required child
 * under the root and stops at the first one that is missing. It turns the two included sign-in
 * button layouts into ViewAppleButtonBinding and ViewGoogleButtonBinding through their own bind
 * methods, so callers reach those buttons through the nested bindings.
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
 * Views of the login choice screen (fragment_login_method.xml).
 */
public final class FragmentLoginMethodBinding implements ViewBinding {

    public final LinearLayout root;
    public final MaterialButton loginPerMailButton;
    /**
     * Nested binding of the included layout; its root button is reached through this field, not
     * directly.
     */
    public final ViewAppleButtonBinding loginPerAppleButton;
    public final ViewGoogleButtonBinding loginPerGoogleButton;
    public final TextView notYetSubscribedTitle;
    public final MaterialButton registerPerMailButton;

    public FragmentLoginMethodBinding(LinearLayout root, MaterialButton loginPerMailButton,
            ViewAppleButtonBinding loginPerAppleButton, ViewGoogleButtonBinding loginPerGoogleButton,
            TextView notYetSubscribedTitle, MaterialButton registerPerMailButton) {
        this.root = root;
        this.loginPerMailButton = loginPerMailButton;
        this.loginPerAppleButton = loginPerAppleButton;
        this.loginPerGoogleButton = loginPerGoogleButton;
        this.notYetSubscribedTitle = notYetSubscribedTitle;
        this.registerPerMailButton = registerPerMailButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentLoginMethodBinding bind(View view) {
        // i always holds the id that was looked up last, so after any failed check it names the
        // missing view for the error message below.
        int i = R.id.loginPerMailButton;
        MaterialButton loginPerMailButton = ViewBindings.findChildViewById(view, i);
        if (loginPerMailButton != null) {
        i = R.id.loginPerAppleButton;
        // Looked up as a plain View because it is handed to the nested binding's bind, which casts
        // it to MaterialButton.
        View loginPerAppleButton = ViewBindings.findChildViewById(view, i);
        if (loginPerAppleButton != null) {
        i = R.id.loginPerGoogleButton;
        View loginPerGoogleButton = ViewBindings.findChildViewById(view, i);
        if (loginPerGoogleButton != null) {
        i = R.id.notYetSubscribedTitle;
        TextView notYetSubscribedTitle = ViewBindings.findChildViewById(view, i);
        if (notYetSubscribedTitle != null) {
        i = R.id.registerPerMailButton;
        MaterialButton registerPerMailButton = ViewBindings.findChildViewById(view, i);
        if (registerPerMailButton != null) {
        return new FragmentLoginMethodBinding((LinearLayout) view, loginPerMailButton,
                ViewAppleButtonBinding.bind(loginPerAppleButton), ViewGoogleButtonBinding.bind(loginPerGoogleButton),
                notYetSubscribedTitle, registerPerMailButton);
        }}}}}
        // Reached only when some lookup returned null. The exception names the resource in full,
        // for example package:id/notYetSubscribedTitle when that child is absent.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
