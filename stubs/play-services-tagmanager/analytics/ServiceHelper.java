// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/TaskRunner.java names; only the members its callers use, written from them.
package analytics;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Holds the Tag Manager service while it is bound. */
public final class ServiceHelper implements ServiceConnection {
    public volatile TagManagerService service;

    public final boolean isConnected() {
        return service != null;
    }

    @Override public final void onServiceConnected(ComponentName name, IBinder binder) {
        service = new TagManagerServiceProxy(binder);
    }

    @Override public final void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
