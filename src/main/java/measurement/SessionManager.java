package measurement;

import android.os.Looper;

/** The measurement service's session side; it runs on the worker thread. */
public final class SessionManager extends BaseComponent {
    public final SessionTracker sessionTracker;

    public SessionManager(Checks app, SessionTracker sessionTracker) {
        super(app);
        this.sessionTracker = sessionTracker;
    }

    public final void assertOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
