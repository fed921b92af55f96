/*
 * Holds the views of one podcast episode row, found by the caller and passed to the constructor,
 * and returns its root as a ConstraintLayout.
 */
package ui.bindings;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.dorvonor.oneplatform.features.podcasts.ui.custom.PlayerTimebar;

/**
 * An episode row of the podcast detail list (recycler_podcast_episode_item); the adapter looks the
 * views up itself.
 */
public final class PodcastEpisodeItemBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final ImageView imagePlay;
    public final ImageView imagePodcastFinished;
    public final PlayerTimebar playerTimebar;
    public final ProgressBar progressBuffering;
    public final TextView textPodcastDesc;
    public final TextView textPodcastTitle;

    /**
     * Stores the views exactly as given; none is looked up or checked for null here.
     */
    public PodcastEpisodeItemBinding(ConstraintLayout root, ImageView imagePlay, ImageView imagePodcastFinished, PlayerTimebar playerTimebar, ProgressBar progressBuffering, TextView textPodcastDesc, TextView textPodcastTitle) {
        this.root = root;
        this.imagePlay = imagePlay;
        this.imagePodcastFinished = imagePodcastFinished;
        this.playerTimebar = playerTimebar;
        this.progressBuffering = progressBuffering;
        this.textPodcastDesc = textPodcastDesc;
        this.textPodcastTitle = textPodcastTitle;
    }

    /**
     * Returns the root typed as ConstraintLayout, narrower than ViewBinding's View, so callers
     * need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
