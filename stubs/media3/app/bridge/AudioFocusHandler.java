// Stand-in for Media3 (androidx.media3), a player or session internal it keeps private: the type that
// app/bridge/AudioFocusTask.java names; only the members its callers use, written from them.
package app.bridge;

import androidx.media3.common.AudioAttributes;

/** Holds the player's audio focus and turns focus changes into player commands. */
public abstract class AudioFocusHandler {
    public AudioAttributes audioAttributes;

    public abstract void setFocusState(int focusState);

    public abstract void executePlayerCommand(int playerCommand);

    public abstract void abandonAudioFocus();

    /** Receives the system's focus changes for its manager. */
    public static class FocusListener {
        public final AudioFocusHandler manager;

        public FocusListener(AudioFocusHandler manager) {
            this.manager = manager;
        }
    }
}
