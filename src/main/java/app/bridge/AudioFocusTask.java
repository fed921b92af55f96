package app.bridge;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Player;
import androidx.media3.common.util.Log;

import session.VolumeController;

/**
 * The constructor takes focusState first, then kind and target. For kinds other than 0, focusState
 * carries a device volume instead.
 */
public final class AudioFocusTask implements java.lang.Runnable {

    public final int kind;
    public final java.lang.Object target;

    public final int focusState;

    public AudioFocusTask(int focusState, int kind, java.lang.Object target) {
        this.kind = kind;
        this.target = target;
        this.focusState = focusState;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                java.lang.Object obj = this.target;
                int fc = this.focusState;
                AudioFocusHandler audioFocusManager = ((AudioFocusHandler.FocusListener) obj).manager;
                boolean paused = true;

                // Codes follow the AudioManager focus change values: -3 may duck, -2 is a
                // transient loss, -1 is a loss, and 1 is a gain.
                switch (fc) {
                    case -3:
                        AudioAttributes audioAttributes = audioFocusManager.audioAttributes;
                        // A duck request pauses only for content type 1. With no attributes or any
                        // other type, state 3 is set and no player command is issued.
                        if (audioAttributes == null || audioAttributes.contentType != 1) {
                            paused = false;
                        }

                        if (!paused) {
                            audioFocusManager.setFocusState(3);
                            return;
                        }

                        audioFocusManager.executePlayerCommand(0);
                        audioFocusManager.setFocusState(2);
                        return;
                    case -2:
                        audioFocusManager.executePlayerCommand(0);
                        audioFocusManager.setFocusState(2);
                        return;
                    case -1:
                        // On full loss, focus is abandoned after the command, so it has to be
                        // requested again before playback resumes.
                        audioFocusManager.executePlayerCommand(-1);
                        audioFocusManager.abandonAudioFocus();
                        return;
                    case 1:
                        audioFocusManager.setFocusState(1);
                        audioFocusManager.executePlayerCommand(1);
                        return;
                    default:
                        Log.w("AudioFocusManager", "Unknown focus change type: " + fc);
                        return;
                }

            }
            default: {
                Player player = ((VolumeController) target).player;
                // The volume is set only when command 25 is available; otherwise the request is
                // dropped without notice.
                if (player.isCommandAvailable(25)) {
                    player.setDeviceVolume(focusState);
                }
            }
        }
    }
}
