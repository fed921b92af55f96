package ui.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.dorvonor.np.R;
import de.dorvonor.oneplatform.features.commonViews.ErrorOfflineView;

import androidx.viewbinding.ViewBinding;

/**
 * Views for a list screen with error, empty-result and loading states.
 */
public final class ErrorListBinding implements ViewBinding {

    public final ErrorOfflineView errorView;
    public final ImageView icon;
    public final TextView message;
    public final RecyclerView list;
    public final ProgressBar progress;
    public final TextView title;

    public ErrorListBinding(ErrorOfflineView errorView, ImageView icon, TextView message, RecyclerView list, ProgressBar progress, TextView title) {
        this.errorView = errorView;
        this.icon = icon;
        this.message = message;
        this.list = list;
        this.progress = progress;
        this.title = title;
    }

    /**
     * Looks up each required child in order and throws NullPointerException naming the first one
     * that is missing.
     */
    public static ErrorListBinding bind(View view) {
        // Updated before every lookup so the failure message names the right id.
        int i = R.id.error_and_offline_page;

        ErrorOfflineView error_and_offline_page = (ErrorOfflineView) o_2.w(view, R.id.error_and_offline_page);
        if (error_and_offline_page != null) {
        i = R.id.image_circle;
        ImageView image_circle = (ImageView) o_2.w(view, R.id.image_circle);
        if (image_circle != null) {
        i = R.id.no_search_result;
        // The no_search_result view is stored as message.
        TextView no_search_result = (TextView) o_2.w(view, R.id.no_search_result);
        if (no_search_result != null) {
        i = R.id.podcast_recycler_view;
        RecyclerView podcast_recycler_view = (RecyclerView) o_2.w(view, R.id.podcast_recycler_view);
        if (podcast_recycler_view != null) {
        i = R.id.progress_bar;
        ProgressBar progress_bar = (ProgressBar) o_2.w(view, R.id.progress_bar);
        if (progress_bar != null) {
        i = R.id.spacer;
        // The spacer must exist but is not kept in the binding.
        if ((Space) o_2.w(view, R.id.spacer) != null) {
        i = R.id.text_title;
        TextView text_title = (TextView) o_2.w(view, R.id.text_title);
        if (text_title != null) {
        // The cast checks the root type; the result is not stored in the binding.
        ConstraintLayout rootView = (ConstraintLayout) view;
        return new ErrorListBinding(error_and_offline_page, image_circle, no_search_result, podcast_recycler_view, progress_bar, text_title);
        }}}}}}}
        // Reached only after a null lookup; the resource name is used for the message.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
