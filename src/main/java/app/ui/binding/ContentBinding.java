/*
 * Has the same shape as the compact content binding, plus a secondary button: a header, a button
 * bar, primary and secondary buttons, and a message text. getRoot delegates to the header binding,
 * whose root view also serves as this binding's root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ContentBinding implements ViewBinding {
    public final HeaderBinding header;

    public final ButtonBinding buttonBar;

    public final MaterialButton primaryButton;

    public final TextView messageView;

    public final MaterialButton secondaryButton;

    public ContentBinding(
        HeaderBinding header,
        ButtonBinding buttons,
        MaterialButton primaryButton,
        TextView messageView,
        MaterialButton secondaryButton
    ) {
        this.header = header;
        this.buttonBar = buttons;
        this.primaryButton = primaryButton;
        this.messageView = messageView;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public View getRoot() {
        return header.getRoot();
    }
}
