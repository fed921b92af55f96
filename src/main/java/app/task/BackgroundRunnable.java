/*
 * Dispatches on kind to one of several small jobs. Kinds 0 and 1 answer a billing callback with
 * the timeout result and an empty list. Kind 2 runs a wrapped runnable at default thread priority,
 * and kind 3 posts a RelayRunnable that carries this object onto a holder's executor. Kind 4 drops
 * a client's service reference and restarts it, and every other kind force-releases a wake lock
 * that is still held after a timeout.
 */
package app.task;

import android.os.Process;
import android.util.Log;

import java.util.ArrayList;

import analytics.ExecutorHolder;

import billing.ResultFactory;
import billing.ResultHolder;
import billing.ResultType;

import dispatch.RelayRunnable;

import measurement.ClientHolder;
import measurement.ClientState;

import power.TimeoutWakeLock;

public final class BackgroundRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public BackgroundRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        ResponseResult billingResult;
        ClientState clientState;
        switch (i) {
            case 0:
                AsyncCallback asyncCallback = (AsyncCallback) this.target;
                billingResult = DefaultConfig.TIMEOUT_RESULT;
                ResultHolder resultHolder = ResultFactory.instance;
                ResultType emptyResults = ResultType.EMPTY;
                ((PlayClickHandler) asyncCallback).onListResponse(billingResult, emptyResults);
                return;
            case 1:
                ListCallback listCallback = (ListCallback) this.target;
                billingResult = DefaultConfig.TIMEOUT_RESULT;
                ArrayList arrayList = new ArrayList();
                ((DetailClickHandler) listCallback).onDetailsResponse(billingResult, arrayList);
                return;
            case 2:
                // Priority 0 is the default thread priority, so the target runs at that priority
                // whatever priority the thread had before.
                Process.setThreadPriority(0);
                ((Runnable) this.target).run();
                return;
            case 3:
                ((ExecutorHolder) this.target).executor.execute(new RelayRunnable(1, this));
                return;
            case 4:
                clientState = ((ClientHolder) this.target).state;
                // The service reference is cleared before restart() runs, so the state no longer
                // points at the old service.
                clientState.service = null;
                clientState.restart();
                return;
            default:
                TimeoutWakeLock wakeLock = (TimeoutWakeLock) this.target;
                // If the lock is still held after clearHolds(), count is set to 1 so that the
                // single release() call that follows drops the last hold.
                synchronized (wakeLock.lock) {
                    TimeoutWakeLock wakeLock2;
                    if (wakeLock.isHeld()) {
                        String str = "WakeLock";
                        String valueOf = String.valueOf(wakeLock.name);
                        Log.e(str, valueOf.length() != 0 ? valueOf.concat(" ** IS FORCE-RELEASED ON TIMEOUT **") : new String(valueOf).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.clearHolds();
                        if (wakeLock.isHeld()) {
                            wakeLock2 = wakeLock;
                            wakeLock2.count = 1;
                            wakeLock.release();
                        }
                    }
                }
                return;
        }
    }

    /**
     * Shortcut constructor that always selects kind 2.
     */
    public BackgroundRunnable(Runnable target) {
        this.kind = 2;
        this.target = target;
    }
}
