// Stand-in for Media3 (androidx.media3), a player or session internal it keeps private: the type that
// app/bridge/IntEventInvoker.java, app/bridge/MultiDispatchCallback.java,
// app/callbacks/DispatchingCallback.kt name; only the members its callers use, written from them.
package session;

/** The media session's own side, which runs tasks against each connected controller. */
public class SessionImpl {
    /** A task run for one controller; seq numbers the call. */
    public interface ControllerTask {
        void onEvent(SessionHost.ControllerCallback callback, int seq);
    }
}
