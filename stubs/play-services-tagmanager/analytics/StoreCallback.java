package analytics;

/** Ties a hit database to the store that owns it. */
public final class StoreCallback {
    public final Object owner;

    public StoreCallback(Object owner) {
        this.owner = owner;
    }
}
