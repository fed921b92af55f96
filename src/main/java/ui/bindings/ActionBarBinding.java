/*
 * Holds the search footer's views, a button, a message and a progress bar inside a LinearLayout
 * that serves as the binding root.
 */
package ui.bindings;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import de.dorvonor.np.R;

public final class ActionBarBinding implements ViewBinding {

    public final LinearLayout container;
    public final Button button;
    public final TextView message;
    public final ProgressBar progress;

    /**
     * Arguments are positional in the order button, container, progress, message, which differs
     * from the field order; bind follows this order.
     */
    public ActionBarBinding(Button button, LinearLayout container, ProgressBar progress, TextView message) {
        this.container = container;
        this.button = button;
        this.message = message;
        this.progress = progress;
    }

    @Override
    public LinearLayout getRoot() {
        return container;
    }

    /** Binds search_state_footer. */
    public static ActionBarBinding bind(View view) {
        // The root is cast to LinearLayout, which throws ClassCastException for any other type.
        // The three children are stored without null checks, so a missing child leaves its field
        // null instead of failing here.
        return new ActionBarBinding(ViewBindings.findChildViewById(view, R.id.search_footer_error_button), (LinearLayout) view,
                ViewBindings.findChildViewById(view, R.id.search_footer_load_more_progress_bar),
                ViewBindings.findChildViewById(view, R.id.search_footer_error_text_view));
    }
}
