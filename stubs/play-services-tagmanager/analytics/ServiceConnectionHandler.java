// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/AnalyticsServiceClient.java names; only the members its callers use, written from them.
package analytics;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Gives the client the analytics service while it is bound. */
public final class ServiceConnectionHandler implements ServiceConnection {
    public final AnalyticsServiceClient client;

    public ServiceConnectionHandler(AnalyticsServiceClient client) {
        this.client = client;
    }

    @Override public final void onServiceConnected(ComponentName name, IBinder binder) {
        client.service = new ServiceProxy(binder);
        client.logVerbose("Service connected");
    }

    @Override public final void onServiceDisconnected(ComponentName name) {
        client.service = null;
    }
}
