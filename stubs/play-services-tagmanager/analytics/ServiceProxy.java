package analytics;

import android.os.IBinder;

/** A proxy for the analytics service. */
public final class ServiceProxy extends BaseProxy {
    public ServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.analytics.internal.IAnalyticsService");
    }
}
