// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/AnalyticsServiceClient.java names; only the members its callers use, written from them.
package analytics;

import android.os.IBinder;

/** A proxy for the analytics service. */
public final class ServiceProxy extends BaseProxy {
    public ServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.analytics.internal.IAnalyticsService");
    }
}
