/*
 * Delivers a fixed volume to each Player.Listener it is invoked with, through onVolumeChanged.
 */
package app.bridge;

import androidx.media3.common.Player;

import androidx.media3.common.util.ListenerSet;

public final class FloatVolumeEvent implements ListenerSet.Event {
    /**
     * Set once in the constructor and passed on as is.
     */
    public final float volume;

    public FloatVolumeEvent(float volume) {
        this.volume = volume;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onVolumeChanged(this.volume);
    }
}
