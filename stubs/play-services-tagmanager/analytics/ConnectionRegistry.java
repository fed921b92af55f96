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
