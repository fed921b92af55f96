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
