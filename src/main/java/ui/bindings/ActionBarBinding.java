package ui.bindings;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Same view set as RetryBinding, but the button is stored as button.
 */
public final class ActionBarBinding implements ViewBinding {

    public final LinearLayout container;
    public final Button button;
    public final TextView message;
    public final ProgressBar progress;

    /**
     * button comes first in the constructor, ahead of container.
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
}
