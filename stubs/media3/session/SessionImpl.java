package session;

/** The media session's own side, which runs tasks against each connected controller. */
public class SessionImpl {
    /** A task run for one controller; seq numbers the call. */
    public interface ControllerTask {
        void onEvent(SessionHost.ControllerCallback callback, int seq);
    }
}
