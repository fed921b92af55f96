/*
 * Holds a footer made of a retry button, a message and a progress bar inside a LinearLayout
 * container, which is also the root. There is no bind or inflate method, so every view must be
 * passed to the constructor.
 */
package ui.bindings;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RetryBinding implements ViewBinding {

    public final LinearLayout container;
    public final ProgressBar progress;
    public final Button retry;
    public final TextView message;

    /**
     * The button comes before the container in the argument list.
     */
    public RetryBinding(Button retry, LinearLayout container, ProgressBar progress, TextView message) {
        this.container = container;
        this.progress = progress;
        this.retry = retry;
        this.message = message;
    }

    @Override
    public LinearLayout getRoot() {
        return container;
    }
}
