/*
 * Supplies a Bundle for saved state, with kind choosing between delegating to a SavedStateHandle
 * and recording a player's bottom sheet state.
 */
package androidx.lifecycle;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.podcast.player.PodcastPlayerImpl;

import androidx.savedstate.SavedStateRegistry;

import kotlin.Pair;

public final class BundleProvider implements SavedStateRegistry.SavedStateProvider {
    /**
     * Selects the branch in saveState; owner must be of the type that branch casts to, or a
     * ClassCastException is thrown.
     */
    public final int kind;
    public final Object owner;

    public BundleProvider(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Bundle saveState() {
        switch (kind) {
            case 0:
                SavedStateHandle savedStateHandle = (SavedStateHandle) owner;
                return savedStateHandle.savedStateProvider().saveState();
            default:
                PodcastPlayerImpl podcastPlayerImpl = (PodcastPlayerImpl) owner;
                return BundleKt.bundleOf(new Pair<>("PLAYER_STATE_BOTTOM_SHEET", podcastPlayerImpl.bottomSheetBehavior.getState()));
        }
    }
}
