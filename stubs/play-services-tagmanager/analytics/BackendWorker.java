// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/AnalyticsServiceClient.java names; only the members its callers use, written from them.
package analytics;

/** The backend's worker part; it logs on the backend's behalf. */
public final class BackendWorker extends InitializableContext {
    public BackendWorker(ContextConfig contextConfig) {
        super(contextConfig);
    }

    @Override public final void onInit() {
    }
}
