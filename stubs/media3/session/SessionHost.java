// Stand-in for Media3 (androidx.media3), a player or session internal it keeps private: the type that
// app/bridge/IntEventInvoker.java, app/bridge/MultiDispatchCallback.java name; only the members its
// callers use, written from them.
package session;

/** The public face of a media session towards its controllers. */
public class SessionHost {
    /** What a session reports to one connected controller. */
    public interface ControllerCallback {
        void onDeviceVolumeChanged(int volume);
    }
}
