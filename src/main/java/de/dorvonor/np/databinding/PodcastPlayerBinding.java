package de.dorvonor.np.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the podcast player sheet (podcast_player.xml), included in the main screen.
 */
public final class PodcastPlayerBinding implements ViewBinding {

    public final FrameLayout root;

    public PodcastPlayerBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static PodcastPlayerBinding bind(View view) {
        return new PodcastPlayerBinding((FrameLayout) view);
    }
}
