// Stand-in for Media3 (androidx.media3), a player or session internal it keeps private: the type that
// app/bridge/AudioFocusTask.java names; only the members its callers use, written from them.
package session;

import androidx.media3.common.Player;

/** Sets the device volume of the session's player on a remote request. */
public class VolumeController {
    public final Player player;

    public VolumeController(Player player) {
        this.player = player;
    }
}
