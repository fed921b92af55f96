package app.bridge;

import androidx.media3.common.Player;

import session.PlayerWrapper;
import session.SessionHost;
import session.SessionImpl;
import util.ListenerList;
import util.ValueConsumer;

/**
 * One int used three ways: passed to listener j, set as the device volume, and reported as a
 * device volume change. Both invoke branches make the same call.
 */
public final class IntEventInvoker implements ListenerList.Event, SessionImpl.ControllerTask, ValueConsumer {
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
                listener.j(v);
                break;
            default:
                ((Player.Listener) obj).j(this.value);
        }
    }

    @Override
    public final void accept(Object obj) {
        ((PlayerWrapper) obj).setDeviceVolume(this.value);
    }

    @Override
    public final void onEvent(SessionHost.ControllerCallback listener, int index) {
        listener.onDeviceVolumeChanged(this.value);
    }
}
