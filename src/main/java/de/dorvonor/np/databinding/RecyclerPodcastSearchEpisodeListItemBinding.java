/*
 * Binds one episode search result row: a LinearLayout root with a cover image, a play image, a
 * buffering progress bar, and title and description texts. bind works on a row that is already
 * inflated and looks up all five children by id without checks.
 */
package de.dorvonor.np.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import de.dorvonor.np.R;

/**
 * Views of one episode search result (recycler_podcast_search_episode_list_item.xml).
 */
public final class RecyclerPodcastSearchEpisodeListItemBinding implements ViewBinding {

    public final LinearLayout root;
    public final ImageView imageCover;
    public final ImageView imagePlay;
    public final ProgressBar progressBuffering;
    public final TextView textPodcastTitle;
    public final TextView textPodcastDesc;

    public RecyclerPodcastSearchEpisodeListItemBinding(LinearLayout root, ImageView imageCover, ImageView imagePlay, ProgressBar progressBuffering, TextView textPodcastTitle, TextView textPodcastDesc) {
        this.root = root;
        this.imageCover = imageCover;
        this.imagePlay = imagePlay;
        this.progressBuffering = progressBuffering;
        this.textPodcastTitle = textPodcastTitle;
        this.textPodcastDesc = textPodcastDesc;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The root must be a LinearLayout or the cast throws. Any child lookup returns null if its id
     * is missing, and that null is kept in the field.
     */
    public static RecyclerPodcastSearchEpisodeListItemBinding bind(View view) {
        return new RecyclerPodcastSearchEpisodeListItemBinding((LinearLayout) view, view.findViewById(R.id.image_cover),
                view.findViewById(R.id.image_play), view.findViewById(R.id.progress_buffering),
                view.findViewById(R.id.text_podcast_title), view.findViewById(R.id.text_podcast_desc));
    }
}
