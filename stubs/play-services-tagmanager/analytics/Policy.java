// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/Runtime.java names; only the members its callers use, written from them.
package analytics;

public final class Policy {
    public boolean active;

    public final boolean isActive() {
        return active;
    }
}
