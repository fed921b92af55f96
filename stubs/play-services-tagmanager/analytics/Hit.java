// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/AnalyticsServiceClient.java, analytics/HitStoreTask.java name; only the members its
// callers use, written from them.
package analytics;

import java.util.Map;

/** One analytics hit: its parameters, when it happened, and whether it goes out in real time. */
public final class Hit {
    public final Map<String, String> params;
    public final long timestamp;
    public final boolean useRealtime;

    public Hit(Map<String, String> params, long timestamp, boolean useRealtime) {
        this.params = params;
        this.timestamp = timestamp;
        this.useRealtime = useRealtime;
    }
}
