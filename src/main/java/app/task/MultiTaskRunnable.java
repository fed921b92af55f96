/*
 * Switches on kind to run one of several callbacks. Kind 0 reports the timeout result to a
 * callback. Kind 1 runs a holder's pending task off the main thread, and kind 2 initializes the
 * service and refreshes a lazily created AnalyticsStore singleton when the connection state is 2.
 * Kind 3 records that the app went to the background: it sets a flag, ends the session unless the
 * settings skip this, and logs an "_ab" event. Any other kind notifies a listener while holding a
 * lock.
 */
package app.task;

import android.os.Bundle;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;

import analytics.AnalyticsStore;
import analytics.ServiceInitializer;
import analytics.ServiceState;
import analytics.TaskHolder;

import com.google.android.gms.internal.measurement.x_2;

import com.google.android.gms.common.internal.Preconditions;

import measurement.BackgroundEvent;
import measurement.Checks;
import measurement.EventSender;
import measurement.Logger2;
import measurement.SessionManager;
import measurement.SessionState;
import measurement.SessionTracker;

import tasks.TaskHolderWrapper;
import tasks.TaskNotifier;

import analytics.TaskHost;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MultiTaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        BillingResult billingResult;
        ServiceState serviceState;
        switch (i) {
            case 0:
                CallbackHolder callbackHolder = (CallbackHolder) this.target;
                billingResult = DefaultConfig.TIMEOUT_RESULT;
                ((Callback) callbackHolder).onResponse(billingResult);
                return;
            case 1:
                // On the main looper this same object is submitted to the host's executor and
                // returns; there it passes this check again, fails it, and goes on to run the task
                // on the worker thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    TaskHolder taskHolder = (TaskHolder) this.target;
                    TaskHost taskHost = taskHolder.owner.taskHost;
                    Preconditions.checkNotNull(taskHost);
                    taskHost.executor.submit(this);
                    return;
                }
                TaskHolder taskHolder2 = (TaskHolder) this.target;
                // A non-zero scheduledAt marks a pending run, and it is cleared before runTask().
                // If this runnable is invoked twice for one schedule, the first call sees a
                // non-zero value and runs the task, and the second sees 0 and does nothing.
                boolean z = taskHolder2.scheduledAt != 0L;
                taskHolder2.scheduledAt = 0L;
                if (z) {
                    taskHolder2.runTask();
                }
                return;
            case 2:
                serviceState = (ServiceState) this.target;
                // Nothing happens unless connectionState is exactly 2.
                if (serviceState.connectionState == 2) {
                    ServiceInitializer.initialize(serviceState.params.context);
                    // The store is created on first use and then updated on every pass through
                    // this branch.
                    if (AnalyticsStore.instance == null) {
                        AnalyticsStore.instance = new AnalyticsStore();
                    }
                    AnalyticsStore.instance.update();
                }
                return;
            case 3:
                BackgroundEvent backgroundEvent = (BackgroundEvent) this.target;
                x_2 owner = backgroundEvent.owner;
                long eventTime = backgroundEvent.eventTimeMillis;
                ((SessionManager) owner.b).checkOnWorkerThread();
                SessionManager sessionManager = (SessionManager) owner.b;
                Logger2 logger = sessionManager.app.logger;
                Checks.checkComponent(logger);
                logger.verbose.log("Application going to the background");
                SessionState sessionState = sessionManager.app.sessionState;
                Checks.checkComponent(sessionState);
                sessionState.backgrounded.set(true);
                Bundle bundle = new Bundle();
                // The timer is cancelled before finishSession is called with the event's elapsed
                // milliseconds; when the settings skip session end, both steps are left out.
                if (!sessionManager.app.settings.skipsSessionEnd()) {
                    SessionTracker tracker = sessionManager.sessionTracker;
                    long elapsed = backgroundEvent.elapsedMillis;
                    tracker.timer.cancel();
                    sessionManager.sessionTracker.finishSession(elapsed, false, false);
                }
                EventSender eventSender = sessionManager.app.eventSender;
                Checks.checkComponent(eventSender);
                // The event is logged at eventTimeMillis, which is a different value from the
                // elapsedMillis passed to finishSession, with an empty bundle and origin "auto".
                eventSender.logEvent(eventTime, bundle, "auto", "_ab");
                return;
            default:
                TaskHolderWrapper taskHolderWrapper = (TaskHolderWrapper) this.target;
                synchronized (taskHolderWrapper.lock) {
                    TaskNotifier notifier = taskHolderWrapper.listener;
                    if (notifier != null) {
                        notifier.notifyListener();
                    }
                }
                return;
        }
    }
}
