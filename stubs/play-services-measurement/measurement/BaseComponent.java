// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that app/task/AsyncTaskRunnable.java names; only the members its callers
// use, written from them.
package measurement;

import android.os.Looper;

/** A part of the measurement app; it reaches the other parts through app and runs on the worker thread. */
public abstract class BaseComponent {
    public final Checks app;
    public boolean initialized;

    public BaseComponent(Checks app) {
        this.app = app;
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
