package measurement;

/** The measurement service's session side. */
public final class SessionManager extends BaseComponent {
    public final SessionTracker sessionTracker;

    public SessionManager(Checks app, SessionTracker sessionTracker) {
        super(app);
        this.sessionTracker = sessionTracker;
    }
}
