package analytics;

import android.content.SharedPreferences;

/** A connection failed: the state goes back to idle and the failure is counted. */
public final class FailureTask implements Runnable {
    public final ServiceState state;

    public FailureTask(ServiceState state) {
        this.state = state;
    }

    @Override public final void run() {
        state.connectionState = 0;
        SharedPreferences prefs = state.preferences.getSharedPreferences();
        prefs.edit().putLong("FORBIDDEN_COUNT", Math.max(0L, prefs.getLong("FORBIDDEN_COUNT", 0L)) + 1).apply();
    }
}
