package measurement;

import android.os.Bundle;

/** Logs events into the measurement app's event queue. */
public abstract class EventSender extends BaseComponent {
    public EventSender(Checks app) {
        super(app);
    }

    public abstract void logEvent(long timestampMillis, Bundle params, String origin, String name);
}
