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
