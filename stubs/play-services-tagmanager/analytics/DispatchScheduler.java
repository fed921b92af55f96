// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/HitStoreTask.java names; only the members its callers use, written from them.
package analytics;

import java.util.concurrent.TimeUnit;

/** Runs the store's dispatch every dispatch interval while started. */
public final class DispatchScheduler {
    public final AnalyticsStore store;
    private final ScheduledExecutor scheduler = new ScheduledExecutor();

    public DispatchScheduler(AnalyticsStore store) {
        this.store = store;
    }

    public final synchronized void start() {
        if (scheduler.scheduledFuture == null) {
            long period = (Long) Constants.dispatchInterval.getValue();
            scheduler.scheduledFuture = scheduler.executor.scheduleAtFixedRate(store::dispatch, period, period, TimeUnit.MILLISECONDS);
        }
    }

    public final synchronized void cancel() {
        if (scheduler.scheduledFuture != null) {
            scheduler.scheduledFuture.cancel(false);
            scheduler.scheduledFuture = null;
        }
    }
}
