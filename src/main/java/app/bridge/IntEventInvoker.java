package app.bridge;

import androidx.media3.common.Player;

import session.SessionHost;
import session.SessionImpl;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Consumer;

/**
 * One int used three ways: passed to listener onRepeatModeChanged, set as the device volume, and reported as a
 * device volume change. Both invoke branches make the same call.
 */
public final class IntEventInvoker implements ListenerSet.Event, SessionImpl.ControllerTask, Consumer {
    public final int value;
    public final int kind;
    
    public IntEventInvoker(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.kind;
        int v = this.value;
        switch (kind) {
            case 0:
                Player.Listener listener = (Player.Listener) obj;
                listener.onRepeatModeChanged(v);
                break;
            default:
                ((Player.Listener) obj).onRepeatModeChanged(this.value);
        }
    }

    @Override
    public final void accept(Object obj) {
        ((Player) obj).setDeviceVolume(this.value);
    }

    @Override
    public final void onEvent(SessionHost.ControllerCallback listener, int index) {
        listener.onDeviceVolumeChanged(this.value);
    }
}
