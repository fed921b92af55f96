/*
 * Binds the podcast main screen's pager and search input, keeping the text field and its
 * surrounding TextInputLayout as separate fields.
 */
package ui.bindings;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvonor.np.R;

public final class SearchBinding implements ViewBinding {

    public final ViewPager2 pager;
    public final TextInputEditText input;
    public final TextInputLayout inputLayout;
    private final View root;

    public SearchBinding(View root, ViewPager2 pager, TextInputEditText input, TextInputLayout inputLayout) {
        this.root = root;
        this.pager = pager;
        this.input = input;
        this.inputLayout = inputLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Binds fragment_podcast_main. */
    public static SearchBinding bind(View view) {
        // The three views are found by id under the given view and stored unchecked; the root is
        // kept as a plain View without a cast, so any root type is accepted.
        return new SearchBinding(view, ViewBindings.findChildViewById(view, R.id.pager),
                ViewBindings.findChildViewById(view, R.id.podcast_search_input),
                ViewBindings.findChildViewById(view, R.id.podcast_search_input_parent));
    }
}
