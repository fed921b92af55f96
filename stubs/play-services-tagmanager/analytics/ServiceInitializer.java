package analytics;

import android.content.Context;

public final class ServiceInitializer {
    /** Makes sure the shared hit store exists and holds the application context. */
    public static void initialize(Context context) {
        if (AnalyticsStore.instance == null) {
            AnalyticsStore.instance = new AnalyticsStore();
        }
        AnalyticsStore store = AnalyticsStore.instance;
        synchronized (store) {
            if (store.context == null) {
                store.context = context.getApplicationContext();
            }
        }
    }
}
