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
