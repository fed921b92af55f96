// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that app/task/AsyncTaskRunnable.java, app/task/MultiTaskRunnable.java
// name; only the members its callers use, written from them.
package measurement;

import android.os.Bundle;

/** Logs events into the measurement app's event queue. */
public abstract class EventSender extends BaseComponent {
    public EventSender(Checks app) {
        super(app);
    }

    public abstract void logEvent(long timestampMillis, Bundle params, String origin, String name);
}
