// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/ResetDispatchFunction.java names; only the members its callers use, written from them.
package analytics;

/** The script's view of the runtime: its dispatcher is the shared hit store. */
public final class ScriptRuntime {
    public final AnalyticsStore getDispatcher() {
        if (AnalyticsStore.instance == null) {
            AnalyticsStore.instance = new AnalyticsStore();
        }
        return AnalyticsStore.instance;
    }
}
