package store;

/** A value in use (current) and the newest one known (latest). */
public final class ValueStore {
    public volatile Object current;
    public volatile Object latest;
}
