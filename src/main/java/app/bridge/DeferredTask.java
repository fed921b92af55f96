/*
 * Runs one queued step chosen by kind. Kind 0 forwards a load-started event to the registry's
 * event collector, unpacking the Integer and the MediaPeriodId from a Pair. Any other kind runs a
 * SerialExecutor task unless a skip flag is already set.
 */
package app.bridge;

import android.util.Pair;

import androidx.media3.exoplayer.source.MediaSource;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import session.SerialExecutor;

/** Runs one of two deferred actions; {@link #kind} selects which. */
public final class DeferredTask implements java.lang.Runnable {
    public final int kind;
    public final java.lang.Object first;
    public final java.lang.Object second;
    public final java.lang.Object third;
    public final java.lang.Object fourth;

    public DeferredTask(java.lang.Object first, java.lang.Object second, java.lang.Object third, java.lang.Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Arguments are cast to fixed types for each kind; a mismatch fails with
                // ClassCastException.
                MediaSourceRegistry.ForwardingListener listener = (MediaSourceRegistry.ForwardingListener) first;
                Pair ids = (Pair) second;
                LoadEventInfo loadInfo = (LoadEventInfo) third;
                MediaLoadData loadData = (MediaLoadData) fourth;
                listener.registry.eventCollector.onLoadStarted((Integer) ids.first, (MediaSource.MediaPeriodId) ids.second, loadInfo, loadData);
                return;
            }
            default: {
                SerialExecutor executor = (SerialExecutor) first;
                AtomicBoolean skip = (AtomicBoolean) second;
                SerialExecutor.Task task = (SerialExecutor.Task) third;
                AtomicBoolean skipped = (AtomicBoolean) fourth;
                // The flag is read and the task is run or skipped while holding the executor's
                // lock, so other code synchronizing on that lock sees both as one step.
                synchronized (executor.lock) {
                    if (!skip.get()) {
                        executor.runTask(task);
                    } else {
                        // Marks the second flag when the task is dropped instead of run.
                        skipped.set(true);
                    }
                    return;
                }
            }
        }
    }
}
