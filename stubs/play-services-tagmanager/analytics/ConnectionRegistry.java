// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/TaskRunner.java names; only the members its callers use, written from them.
package analytics;

/** The last connection made: its state (2 once connected) and the service name. */
public final class ConnectionRegistry {
    private static final ConnectionRegistry instance = new ConnectionRegistry();
    public volatile int state;
    public volatile String name = "";

    public static ConnectionRegistry getInstance() {
        return instance;
    }
}
