// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that app/task/MultiTaskRunnable.java names; only the members its callers
// use, written from them.
package measurement;

import com.google.android.gms.internal.measurement.x_2;

/** The app went to the background at eventTimeMillis (wall clock), elapsedMillis (since boot). */
public final class BackgroundEvent {
    public final x_2 owner;
    public final long eventTimeMillis;
    public final long elapsedMillis;

    public BackgroundEvent(x_2 owner, long eventTimeMillis, long elapsedMillis) {
        this.owner = owner;
        this.eventTimeMillis = eventTimeMillis;
        this.elapsedMillis = elapsedMillis;
    }
}
