// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/TaskRunner.java names; only the members its callers use, written from them.
package analytics;

import app.task.MultiTaskRunnable;

/** A connection succeeded: it is recorded, the failure count cleared, and the service side set up. */
public final class SuccessTask implements Runnable {
    public final ServiceState state;
    public final StatusResult result;

    public SuccessTask(ServiceState state, StatusResult result) {
        this.state = state;
        this.result = result;
    }

    @Override public final void run() {
        state.connectionState = 2;
        ConnectionRegistry registry = ConnectionRegistry.getInstance();
        registry.name = state.name;
        registry.state = 2;
        state.preferences.getSharedPreferences().edit().putLong("FORBIDDEN_COUNT", 0L).apply();
        new MultiTaskRunnable(2, state).run();
    }
}
