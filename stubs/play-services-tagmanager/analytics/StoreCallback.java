// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): used by
// analytics/AnalyticsStore.java, analytics/HitDatabase.java, stand-ins of the same library; only the
// members its callers use, written from them.
package analytics;

/** Ties a hit database to the store that owns it. */
public final class StoreCallback {
    public final Object owner;

    public StoreCallback(Object owner) {
        this.owner = owner;
    }
}
