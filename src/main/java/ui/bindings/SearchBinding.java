package ui.bindings;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Search screen: a pager plus the text input and its enclosing layout.
 */
public final class SearchBinding implements ViewBinding {

    public final ViewPager2 pager;
    public final TextInputEditText input;
    public final TextInputLayout inputLayout;

    /**
     * input and inputLayout are separate objects; hints and errors belong on the layout.
     */
    public SearchBinding(ViewPager2 pager, TextInputEditText input, TextInputLayout inputLayout) {
        this.pager = pager;
        this.input = input;
        this.inputLayout = inputLayout;
    }
}
