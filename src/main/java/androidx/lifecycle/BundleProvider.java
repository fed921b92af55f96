package androidx.lifecycle;

import android.os.Bundle;

import collections.MapUtils;

import app.podcast.player.PodcastPlayerImpl;

import state.StateRegistry;

import tuples.Pair;

/**
 * A kind of 0 saves a SavedStateHandle; any other kind treats owner as a PodcastPlayerImpl.
 */
public final class BundleProvider implements StateRegistry.StateProvider {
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
                return SavedStateHandle.a(savedStateHandle);
            default:
                PodcastPlayerImpl podcastPlayerImpl = (PodcastPlayerImpl) owner;
                // Only the bottom sheet state is saved. Restoring it must read the same key.
                return MapUtils.mapOf(new Pair<>("PLAYER_STATE_BOTTOM_SHEET", podcastPlayerImpl.bottomSheetBehavior.state));
        }
    }
}
