/*
 * Binds a list screen made of an error/offline view, an icon, a no-results message, a recycler
 * list, a progress bar and a title under a ConstraintLayout root. bind checks each required child
 * in a fixed order and builds the binding only when every one is present. Otherwise it throws,
 * naming the first missing id.
 */
package ui.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.dorvonor.np.R;
import de.dorvonor.oneplatform.features.commonViews.ErrorOfflineView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorListBinding implements ViewBinding {

    public final ErrorOfflineView errorView;
    public final ImageView icon;
    public final TextView message;
    public final RecyclerView list;
    public final ProgressBar progress;
    public final TextView title;
    /**
     * Private; read only through getRoot.
     */
    private final ConstraintLayout root;

    public ErrorListBinding(ConstraintLayout root, ErrorOfflineView errorView, ImageView icon, TextView message, RecyclerView list, ProgressBar progress, TextView title) {
        this.root = root;
        this.errorView = errorView;
        this.icon = icon;
        this.message = message;
        this.list = list;
        this.progress = progress;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ErrorListBinding bind(View view) {
        // i always holds the id currently being checked, so after a failed lookup it names the
        // missing view.
        int i = R.id.error_and_offline_page;

        ErrorOfflineView error_and_offline_page = (ErrorOfflineView) ViewBindings.findChildViewById(view, R.id.error_and_offline_page);
        if (error_and_offline_page != null) {
        i = R.id.image_circle;
        ImageView image_circle = (ImageView) ViewBindings.findChildViewById(view, R.id.image_circle);
        if (image_circle != null) {
        i = R.id.no_search_result;
        TextView no_search_result = (TextView) ViewBindings.findChildViewById(view, R.id.no_search_result);
        if (no_search_result != null) {
        i = R.id.podcast_recycler_view;
        RecyclerView podcast_recycler_view = (RecyclerView) ViewBindings.findChildViewById(view, R.id.podcast_recycler_view);
        if (podcast_recycler_view != null) {
        i = R.id.progress_bar;
        ProgressBar progress_bar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar);
        if (progress_bar != null) {
        i = R.id.spacer;
        // The spacer must exist, but it is not kept in the binding; it only takes part in the
        // check.
        if ((Space) ViewBindings.findChildViewById(view, R.id.spacer) != null) {
        i = R.id.text_title;
        TextView text_title = (TextView) ViewBindings.findChildViewById(view, R.id.text_title);
        if (text_title != null) {
        ConstraintLayout rootView = (ConstraintLayout) view;
        return new ErrorListBinding(rootView, error_and_offline_page, image_circle, no_search_result, podcast_recycler_view, progress_bar, text_title);
        }}}}}}}
        // Example: if image_circle is absent, i was set to R.id.image_circle just before the
        // failed check. getResourceName turns that id into its resource name, so the exception
        // names that view, and the later ids are never looked up.
        String name = view.getResources().getResourceName(i);
        // Throwing instead of returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
