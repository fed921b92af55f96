// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/AnalyticsServiceClient.java names; only the members its callers use, written from them.
package analytics;

/** Dispatches the stored hits once no hit went out through the client for a whole interval. */
public final class HitDispatcher extends TaskHolder {
    public final AnalyticsServiceClient client;

    public HitDispatcher(AnalyticsServiceClient client, ContextConfig contextConfig) {
        super(contextConfig);
        this.client = client;
    }

    @Override public final void runTask() {
        long interval = (Long) Constants.dispatchInterval.getValue();
        if (client.hitQueue.hasElapsed(interval)) {
            owner.backend.dispatchPendingHits();
        }
    }
}
