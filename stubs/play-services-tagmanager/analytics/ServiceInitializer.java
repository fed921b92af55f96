// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// app/task/MultiTaskRunnable.java names; only the members its callers use, written from them.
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
