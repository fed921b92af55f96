// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/GtmEventForwarder.java names; only the members its callers use, written from them.
package analytics;

import android.os.Bundle;
import android.os.RemoteException;

import timber.log.Timber;

/** Sends one app event on to the Tag Manager service. */
public final class EventForwardTask implements Runnable {
    public final GtmEventForwarder forwarder;
    public final String name;
    public final Bundle params;
    public final String origin;
    public final long timestamp;
    public final String sourceOrigin;

    public EventForwardTask(GtmEventForwarder forwarder, String name, Bundle params, String origin, long timestamp,
                            String sourceOrigin) {
        this.forwarder = forwarder;
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
        this.sourceOrigin = sourceOrigin;
    }

    @Override public final void run() {
        try {
            forwarder.dispatcher.service.sendEvent(name, params, origin, timestamp, params != null && !params.isEmpty());
        } catch (RemoteException e) {
            Timber.e(e, "Error forwarding event %s from %s", name, sourceOrigin);
        }
    }
}
