/*
 * Pairs a root view with a title text view; getRoot returns the root view given to the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class HeaderBinding implements ViewBinding {
    public final View root;

    public final TextView titleView;

    public HeaderBinding(View view, TextView textView) {
        this.root = view;
        this.titleView = textView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
