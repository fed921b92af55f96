package measurement;

import android.os.Bundle;

/** Told of every event the measurement app logs. */
public abstract class EventListenerStub {
    public abstract void onEvent(long timestampMillis, Bundle params, String origin, String name);
}
