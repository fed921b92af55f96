/*
 * Holds the views of a compact content layout: a header, a button bar, a primary button and a
 * message text. The header binding's root also serves as this binding's root, so getRoot delegates
 * to it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class CompactContentBinding implements ViewBinding {
    public final HeaderBinding header;

    public final ButtonBinding buttonBar;

    public final MaterialButton primaryButton;

    public final TextView messageView;

    public CompactContentBinding(
        HeaderBinding header,
        ButtonBinding buttons,
        MaterialButton primaryButton,
        TextView messageView
    ) {
        this.header = header;
        this.buttonBar = buttons;
        this.primaryButton = primaryButton;
        this.messageView = messageView;
    }

    @Override
    public View getRoot() {
        return header.getRoot();
    }
}
