/*
 * Wraps the podcast player layout, whose only bound view is its root, a SavingMotionLayout. bind
 * just casts the given view, so passing any other view type throws ClassCastException.
 */
package de.dorvonor.np.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import de.dorvonor.oneplatform.features.podcasts.ui.player.custom.SavingMotionLayout;

/**
 * Views of the podcast player sheet (podcast_player.xml), included in the main screen.
 */
public final class PodcastPlayerBinding implements ViewBinding {

    public final SavingMotionLayout root;

    public PodcastPlayerBinding(SavingMotionLayout root) {
        this.root = root;
    }

    @Override
    public SavingMotionLayout getRoot() {
        return root;
    }

    public static PodcastPlayerBinding bind(View view) {
        return new PodcastPlayerBinding((SavingMotionLayout) view);
    }
}
