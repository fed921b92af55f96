// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that app/task/MultiTaskRunnable.java names; only the members its callers
// use, written from them.
package measurement;

import android.os.CountDownTimer;

/** Ends sessions; timer counts down to the end of the current one. */
public abstract class SessionTracker {
    public final CountDownTimer timer;

    public SessionTracker(CountDownTimer timer) {
        this.timer = timer;
    }

    public abstract void finishSession(long elapsedMillis, boolean sendEvent, boolean forced);
}
