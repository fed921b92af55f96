package analytics;

import android.database.sqlite.SQLiteException;

/**
 * Background timer for {@link AnalyticsBackend}. Used to regularly schedule purging of
 * expired hits.
 */
public final class StaleHitsCleaner extends TaskHolder {

    /**
     * The analytics instance to which this timer belongs.
     */
    public final AnalyticsBackend service;

    /**
     * Constructs a new timer.
     *
     * @param analytics the reference to the owning analytics instance.
     */
    public StaleHitsCleaner(AnalyticsBackend analytics, ContextConfig context) {
        super(context);
        this.service = analytics;
    }

    /**
     * Deletes stale hits, then schedules the next run.
     */
    @Override
    public final void runTask() {
        AnalyticsBackend service = this.service;
        try {
            // Dispatch runs only when the purge did not throw.
            service.store.deleteStaleHits();
            // If we're successful, attempt to dispatch hits.
            service.dispatchPendingHits();
        } catch (SQLiteException ex) {
            // In case the error was transient, try again later.
            service.logWarningWith(ex, "Failed to delete stale hits");
        }
        // Regardless of failure or success, wait a day and try again.
        TaskHolder staleHitsCleaner = service.staleHitsCleaner;
        service.getConfig();
        // 86400000 ms is 24 hours. This is reached after both success and a caught
        // SQLiteException, so the daily cycle continues.
        staleHitsCleaner.schedule(86400000L);
    }
}
