/*
 * Packages a deferred action as a Runnable: kind picks one of several branches in run, each
 * casting owner and argument to its own types and then enqueuing work, forwarding a media or stats
 * event, reporting a future's outcome, finishing a scheduled job, or recording a resolved request.
 * Pairing a wrong owner or argument type with a kind fails with ClassCastException when run.
 */
package androidx.lifecycle;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.ResultReceiver;
import android.util.Pair;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;

import bridge.EventDispatcher;
import bridge.EventStats;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import entries.PendingEntry;

import futures.BaseFuture;
import futures.SessionFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import query.QueryHandler;

import registry.Registry;

import requests.Request;

import session.Consumer;
import session.ResultFuture;
import session.SessionResult;

import stats.StatsListener;

import validation.Checks;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * Parameters come as owner, kind, argument, which differs from the field order.
     */
    public DispatchTask(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Any kind above 7 falls to the default branch, which treats owner as a Registry.
        switch (kind) {
            case 0:
                DispatchQueue dispatchQueue = (DispatchQueue) owner;
                Runnable runnable = (Runnable) argument;
                // A full queue throws instead of silently dropping the runnable; drainQueue is
                // called only after a successful offer.
                if (!dispatchQueue.queue.offer(runnable)) {
                    throw new IllegalStateException("cannot enqueue any more runnables".toString());
                }
                dispatchQueue.drainQueue();
                return;
            case 1:
                EventDispatcher.Listener listener = (EventDispatcher.Listener) owner;
                Pair pair = (Pair) argument;
                // The pair carries the window index as an Integer and the media period id,
                // unpacked in that order for l0.
                listener.parent.eventListener.l0(((Integer) pair.first).intValue(), (MediaSource.MediaPeriodId) pair.second);
                return;
            case 2:
                DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) owner;
                DrmSessionEventListener drmListener = (DrmSessionEventListener) argument;
                drmListener.l0(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId);
                return;
            case 3:
                StatsListener.Dispatcher dispatcher = (StatsListener.Dispatcher) owner;
                EventStats eventStats = (EventStats) argument;
                // Take and release the lock so that earlier updates are visible here.
                synchronized (eventStats) {

                }
                // The listener is called after that synchronization, outside the lock.
                dispatcher.listener.onStats(eventStats);
                return;
            case 4:
                BaseFuture baseFuture = (ResultFuture) owner;
                Consumer consumer = (Consumer) argument;
                // Only a Failure value reaches the consumer; any other value ends the task without
                // a callback.
                if (baseFuture.value instanceof BaseFuture.Failure) {
                    consumer.onFailure();
                    return;
                }
                return;
            case 5:
                Future<?> sessionFuture = (SessionFuture) owner;
                ResultReceiver resultReceiver = (ResultReceiver) argument;
                SessionResult sessionResult;
                try {
                    // get blocks this thread until the session future completes.
                    sessionResult = (SessionResult) sessionFuture.get();
                    Checks.checkNotNull(sessionResult, "SessionResult must not be null");
                } catch (CancellationException e) {
                    // Cancellation and failure are both turned into a SessionResult, with codes 1
                    // and -1 respectively, so the receiver still gets a result.
                    sessionResult = new SessionResult(1);
                } catch (ExecutionException | InterruptedException e) {
                    sessionResult = new SessionResult(-1);
                }
                resultReceiver.send(sessionResult.resultCode, sessionResult.extras);
                return;
            case 6:
                QueryHandler queryHandler = (QueryHandler) owner;
                String query = (String) argument;
                throw null;
            case 7:
                JobService jobService = (JobInfoSchedulerService) owner;
                // Passing false tells JobScheduler not to reschedule this job.
                jobService.jobFinished((JobParameters) argument, false);
                return;
            default:
                Registry registry = (Registry) owner;
                Request request = (Request) argument;
                PendingEntry entry = registry.resolve(request);
                // A null from resolve means nothing is added to pending.
                if (entry != null) {
                    registry.pending.add(entry);
                }
                return;
        }
    }
}
