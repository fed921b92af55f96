// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that app/task/AsyncTaskRunnable.java, app/task/MultiTaskRunnable.java
// name; only the members its callers use, written from them.
package measurement;

/** The measurement service's session side. */
public final class SessionManager extends BaseComponent {
    public final SessionTracker sessionTracker;

    public SessionManager(Checks app, SessionTracker sessionTracker) {
        super(app);
        this.sessionTracker = sessionTracker;
    }
}
