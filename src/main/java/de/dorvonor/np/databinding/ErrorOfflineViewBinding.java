/*
 * Holds the offline page's root LinearLayout, its reload button and two texts. bind finds each
 * child with findViewById, which also checks the root itself, and casts the root to LinearLayout.
 */
package de.dorvonor.np.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import de.dorvonor.np.R;

/**
 * Views of the offline / error page (error_offline_view.xml).
 */
public final class ErrorOfflineViewBinding implements ViewBinding {

    public final LinearLayout root;
    public final Button reloadButton;
    public final TextView text;
    public final TextView title;

    public ErrorOfflineViewBinding(LinearLayout root, Button reloadButton, TextView text, TextView title) {
        this.root = root;
        this.reloadButton = reloadButton;
        this.text = text;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ErrorOfflineViewBinding bind(View view) {
        // The root cast throws ClassCastException for a root of any other type.
        return new ErrorOfflineViewBinding((LinearLayout) view, view.findViewById(R.id.reloadButton),
                view.findViewById(R.id.text), view.findViewById(R.id.title));
    }
}
