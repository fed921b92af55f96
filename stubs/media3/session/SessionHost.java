package session;

/** The public face of a media session towards its controllers. */
public class SessionHost {
    /** What a session reports to one connected controller. */
    public interface ControllerCallback {
        void onDeviceVolumeChanged(int volume);
    }
}
