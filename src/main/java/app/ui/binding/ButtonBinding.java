/*
 * View binding whose root is the single Material button it holds; getRoot returns that button with
 * its narrowed type.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonBinding implements ViewBinding {
    public final MaterialButton button;

    public ButtonBinding(MaterialButton button) {
        this.button = button;
    }

    @Override
    public MaterialButton getRoot() {
        return button;
    }
}
