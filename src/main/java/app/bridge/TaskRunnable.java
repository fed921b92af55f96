/*
 * Defers one of four calls until run is invoked, with kind selecting the call and three captured
 * objects supplying the receiver and arguments. Kind 0 updates media period queue info, 1 reports
 * a DRM session manager error, 2 reports a downstream format change, and any other kind goes to
 * SessionManager.b. What each field must hold depends on kind, so the caller has to pair them
 * correctly or run fails with ClassCastException.
 */
package app.bridge;

import android.content.Context;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.google.common.collect.ImmutableList;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;

import app.bridge.z0_2;

/** Runs one of several deferred calls, selected by {@code kind}, with up to three captured values. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Kinds above 2 all take the default branch.
        switch (this.kind) {
            case 0:
                ((z0_2) this.first).c.updateMediaPeriodQueueInfo(((ImmutableList.Builder<MediaSource.MediaPeriodId>) this.second).build(), (MediaSource.MediaPeriodId) this.third);
                return;
            case 1:
                ((DrmSessionEventListener) this.second).onDrmSessionManagerError(((DrmSessionEventListener.EventDispatcher) this.first).windowIndex, ((DrmSessionEventListener.EventDispatcher) this.first).mediaPeriodId, (Exception) this.third);
                return;
            case 2:
                ((MediaSourceEventListener) this.second).onDownstreamFormatChanged(((MediaSourceEventListener.EventDispatcher) this.first).windowIndex, ((MediaSourceEventListener.EventDispatcher) this.first).mediaPeriodId, (MediaLoadData) this.third);
                return;
            default:
                // Passes all three captured objects straight through to the static
                // SessionManager.b.
                SessionManager.b((SessionManager) this.first, (Context) this.second, (PerfSession) this.third);
                return;
        }
    }
}
