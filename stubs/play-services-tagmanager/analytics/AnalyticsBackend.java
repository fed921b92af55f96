// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/AnalyticsServiceClient.java, analytics/Runtime.java, analytics/StaleHitsCleaner.java and
// others name; only the members its callers use, written from them.
package analytics;

import android.util.Log;

/** The analytics service core: owns the hit store and the service client, purges stale hits daily and dispatches. */
public final class AnalyticsBackend extends InitializableContext {
    public final BackendWorker worker;
    public final HitDatabase store;
    public final AnalyticsServiceClient client;
    public final HitDispatcher dispatcher;
    public final TaskHolder staleHitsCleaner;
    public boolean disabled;

    public AnalyticsBackend(ContextConfig contextConfig, HitDatabase store) {
        super(contextConfig);
        contextConfig.backend = this;
        this.store = store;
        worker = new BackendWorker(contextConfig);
        client = new AnalyticsServiceClient(contextConfig);
        dispatcher = client.dispatcher;
        staleHitsCleaner = new StaleHitsCleaner(this, contextConfig);
    }

    @Override public final void onInit() {
        worker.init();
        client.init();
    }

    public final ContextConfig getConfig() {
        return (ContextConfig) target;
    }

    /** Hands the lines kept in the log sink to logcat and empties the sink. */
    public final void flushLogs() {
        LogSink sink = getConfig().logSink;
        if (sink == null) {
            return;
        }
        synchronized (sink) {
            for (String line : sink.messages) {
                Log.println(Log.INFO, (String) Constants.tag.getValue(), line);
            }
            sink.messages.clear();
        }
    }

    /** Sends what the store holds, unless analytics has been disabled. */
    public final void dispatchPendingHits() {
        if (disabled) {
            dispatcher.reset();
            return;
        }
        store.dispatch();
    }

    public final void scheduleDispatch() {
        dispatcher.schedule((Long) Constants.dispatchInterval.getValue());
    }
}
