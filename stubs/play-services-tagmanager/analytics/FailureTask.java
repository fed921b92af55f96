// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/TaskRunner.java names; only the members its callers use, written from them.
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
