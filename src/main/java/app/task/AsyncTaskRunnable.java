/*
 * Carries two objects and an integer selector, and run() switches on that selector to do one of
 * four jobs. Kind 0 cancels a Future that has not finished and runs an optional fallback. Kind 1
 * finds the current session id and hands it, or null, to a receiver. Kind 2 passes a failed task's
 * exception to a listener, and any other kind runs a Callable and completes a TaskCompletionSource
 * with its outcome. All fields are final and set once in a constructor, so an instance can be
 * posted to any executor or handler unchanged.
 */
package app.task;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.ib_2;
import com.google.android.gms.internal.measurement.jb_2;
import com.google.android.gms.internal.measurement.w0_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

import measurement.BaseComponent;
import measurement.Checks;
import measurement.ConsentType;
import measurement.EventSender;
import measurement.Flags;
import measurement.Logger2;
import measurement.SessionHelper;
import measurement.SessionManager;
import measurement.SessionState;

import tasks.FailureListenerHolder;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AsyncTaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    public AsyncTaskRunnable(Object payload, int kind, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 0:
                Future future = (Future) this.payload;
                Runnable runnable = (Runnable) this.target;
                // A future that already completed or was cancelled is left alone; only unfinished
                // work is interrupted through cancel(true), after which the fallback runnable,
                // which may be null, is run once.
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    Log.w("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                }
                return;
            case 1:
                BaseComponent eventSender = (EventSender) this.target;
                SessionManager sessionManager = eventSender.app.measurementService;
                Checks.checkComponent(sessionManager);
                ((jb_2) ib_2.b.a.n()).n();
                boolean sessionIdEnabled = sessionManager.app.settings.isEnabled(null, Flags.GET_SESSION_ID);
                Checks app = sessionManager.app;
                Long l;
                // A session id is produced only when the flag is on, analytics storage consent is
                // granted, the session has not expired at the current wall-clock time and the
                // stored id is non-zero; every other path leaves l as null.
                if (sessionIdEnabled) {
                    SessionState sessionState = app.sessionState;
                    Checks.checkComponent(sessionState);
                    if (!sessionState.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        Logger2 logger = app.logger;
                        Checks.checkComponent(logger);
                        logger.debug.log("Analytics storage consent denied; will not get session id");
                        l = null;
                    } else {
                        SessionState currentState = app.sessionState;
                        Checks.checkComponent(currentState);
                        app.clock.getClass();
                        if (!currentState.isSessionExpired(System.currentTimeMillis())) {
                            SessionState storedState = app.sessionState;
                            Checks.checkComponent(storedState);
                            // A stored id of 0 is treated as "no id", so it yields null rather
                            // than 0.
                            if (storedState.sessionId.get() != 0L) {
                                SessionState idState = app.sessionState;
                                Checks.checkComponent(idState);
                                l = idState.sessionId.get();
                            } else {
                                l = null;
                            }
                        } else {
                            l = null;
                        }
                    }
                } else {
                    Logger2 logger = app.logger;
                    Checks.checkComponent(logger);
                    logger.debug.log("getSessionId has been disabled.");
                    l = null;
                }
                w0_2 receiver = (w0_2) this.payload;
                // A real id is delivered through the session helper; otherwise the receiver is
                // still answered directly with null, so the caller gets a reply either way.
                if (l != null) {
                    SessionHelper sessionHelper = eventSender.app.sessionHelper;
                    Checks.checkComponent(sessionHelper);
                    sessionHelper.deliverLong(receiver, l);
                    return;
                }
                try {
                    // Keeps the RemoteException handler valid for the compiler.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    receiver.F0(null);
                    return;
                } catch (RemoteException e) {
                    Logger2 logger = eventSender.app.logger;
                    Checks.checkComponent(logger);
                    logger.error.log(e, "getSessionId failed with exception");
                    return;
                }
            case 2:
                // The holder's lock guards the listener field, which is read and invoked under it;
                // when the listener is null nothing is reported.
                synchronized (((FailureListenerHolder) this.target).lock) {
                    OnFailureListener listener = ((FailureListenerHolder) this.target).listener;
                    if (listener != null) {
                        Exception exception = ((Task) this.payload).getException();
                        // Kind 2 expects a task that has failed; a task without an exception makes
                        // checkNotNull throw here.
                        Preconditions.checkNotNull(exception);
                        listener.onFailure(exception);
                    }
                }
                return;
            // Any kind other than 0, 1 or 2 lands here.
            default:
                TaskCompletionSource taskSetter = (TaskCompletionSource) this.payload;
                try {
                    taskSetter.setResult(((Callable) this.target).call());
                    return;
                } catch (Exception th) {
                    taskSetter.setException(th);
                    return;
                } catch (Throwable th2) {
                    taskSetter.setException(new RuntimeException(th2));
                    return;
                }
        }
    }

    /**
     * Sets the same fields, but the argument order is (target, payload, kind) rather than
     * (payload, kind, target), so callers must match the order of the constructor they pick.
     */
    public AsyncTaskRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
