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
