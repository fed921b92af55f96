// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that analytics/GtmEventForwarder.java names; only the members its
// callers use, written from them.
package measurement;

import android.os.Bundle;

/** Told of every event the measurement app logs. */
public abstract class EventListenerStub {
    public abstract void onEvent(long timestampMillis, Bundle params, String origin, String name);
}
