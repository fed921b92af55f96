/*
 * Binds the billing sheet's views: bind checks six children in a fixed order, and the constructor
 * stores them with the LinearLayout root. Because the fields are final, a binding always points at
 * the views it was bound with.
 */
package de.dorvonor.np.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvonor.np.R;

/**
 * Views of the billing sheet (fragment_billing_bottom_sheet.xml).
 */
public final class FragmentBillingBottomSheetBinding implements ViewBinding {

    public final LinearLayout root;
    public final ImageView imageArrowDown;
    public final TextView textReadPlus;
    public final LinearLayout layoutButtons;
    public final TextView textAgb;
    public final TextView textAlreadyAbo;
    public final TextView textLogin;

    public FragmentBillingBottomSheetBinding(LinearLayout root, ImageView imageArrowDown, TextView textReadPlus,
            LinearLayout layoutButtons, TextView textAgb, TextView textAlreadyAbo, TextView textLogin) {
        this.root = root;
        this.imageArrowDown = imageArrowDown;
        this.textReadPlus = textReadPlus;
        this.layoutButtons = layoutButtons;
        this.textAgb = textAgb;
        this.textAlreadyAbo = textAlreadyAbo;
        this.textLogin = textLogin;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentBillingBottomSheetBinding bind(View view) {
        // The order matters for the error message: if several views are missing, the first one in
        // this sequence is the one named.
        int i = R.id.imageArrowDown;
        ImageView imageArrowDown = ViewBindings.findChildViewById(view, i);
        if (imageArrowDown != null) {
        i = R.id.textReadPlus;
        TextView textReadPlus = ViewBindings.findChildViewById(view, i);
        if (textReadPlus != null) {
        i = R.id.layoutButtons;
        // The result is cast to LinearLayout on assignment, so a view with this id of another type
        // throws ClassCastException.
        LinearLayout layoutButtons = ViewBindings.findChildViewById(view, i);
        if (layoutButtons != null) {
        i = R.id.textAgb;
        TextView textAgb = ViewBindings.findChildViewById(view, i);
        if (textAgb != null) {
        i = R.id.textAlreadyAbo;
        TextView textAlreadyAbo = ViewBindings.findChildViewById(view, i);
        if (textAlreadyAbo != null) {
        i = R.id.textLogin;
        TextView textLogin = ViewBindings.findChildViewById(view, i);
        if (textLogin != null) {
        // The root cast throws ClassCastException if the sheet's root is not a LinearLayout.
        return new FragmentBillingBottomSheetBinding((LinearLayout) view, imageArrowDown, textReadPlus,
                layoutButtons, textAgb, textAlreadyAbo, textLogin);
        }}}}}}
        // i still holds the id that failed, and getResourceName turns it into package:id/name, for
        // example a message ending in id/textLogin.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
