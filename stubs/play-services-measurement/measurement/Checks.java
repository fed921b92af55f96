// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that analytics/upload/UploadCallback.kt,
// app/task/AsyncTaskRunnable.java, app/task/MultiTaskRunnable.java name; only the members its callers
// use, written from them.
package measurement;

import com.google.android.gms.common.util.Clock;

/** The measurement app: holds its parts. checkComponent fails fast on a part not created or not initialized. */
public final class Checks {
    public Settings settings;
    public SessionState sessionState;
    public Logger2 logger;
    public Clock clock;
    public SessionHelper sessionHelper;
    public EventSender eventSender;
    public SessionManager measurementService;

    public static void checkComponent(BaseComponent component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        if (!component.initialized) {
            throw new IllegalStateException("Component not initialized");
        }
    }
}
