// Stand-in for Media3 (androidx.media3), a player or session internal it keeps private: the type that
// app/bridge/AudioBecomingNoisyReceiver.java names; only the members its callers use, written from
// them.
package app.bridge;

/** The player as its own components see it. */
public abstract class PlayerImpl {
    /** Applies a play-when-ready change; reason tells listeners why it changed. */
    public abstract void updatePlayWhenReady(int playerCommand, boolean playWhenReady, int reason);

    /** Receives the player's component events on the player's behalf. */
    public static class ComponentListener implements AudioBecomingNoisyReceiver.BecomingNoisyListener {
        public final PlayerImpl outer;

        public ComponentListener(PlayerImpl outer) {
            this.outer = outer;
        }
    }
}
