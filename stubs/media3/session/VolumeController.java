package session;

import androidx.media3.common.Player;

/** Sets the device volume of the session's player on a remote request. */
public class VolumeController {
    public final Player player;

    public VolumeController(Player player) {
        this.player = player;
    }
}
