// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that app/task/AsyncTaskRunnable.java, app/task/MultiTaskRunnable.java
// name; only the members its callers use, written from them.
package measurement;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/** The stored session: its id (0 for none), when it expires, the consent, and whether the app is in the background. */
public final class SessionState extends BaseComponent {
    public final AtomicLong sessionId = new AtomicLong();
    public final AtomicLong expiresAtMillis = new AtomicLong();
    public final AtomicBoolean backgrounded = new AtomicBoolean();
    private final ConsentState consent = new ConsentState();

    public SessionState(Checks app) {
        super(app);
    }

    public final ConsentState getConsent() {
        return consent;
    }

    public final boolean isSessionExpired(long nowMillis) {
        return nowMillis >= expiresAtMillis.get();
    }
}
