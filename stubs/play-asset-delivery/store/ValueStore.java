// Stand-in for Play Asset Delivery (com.google.android.play:asset-delivery; not served here): the type
// that analytics/TaskRunner.java names; only the members its callers use, written from them.
package store;

/** A value in use (current) and the newest one known (latest). */
public final class ValueStore {
    public volatile Object current;
    public volatile Object latest;
}
