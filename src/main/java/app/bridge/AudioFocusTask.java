/*
 * Applies one deferred change. With kind 0 it reacts to an audio focus change code for the focus
 * handler held in target; with any other kind it sets the device volume of the player held by a
 * VolumeController. focusState carries the focus code or the volume level. In the focus case every
 * branch returns, so control never falls into the volume branch.
 */
package app.bridge;

import android.media.AudioManager;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.util.Log;

import session.VolumeController;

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

                switch (fc) {
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        AudioAttributes audioAttributes = audioFocusManager.audioAttributes;
                        // A duck request pauses only for speech content. With no attributes or any
                        // other type, state 3 is set and no player command is issued.
                        if (audioAttributes == null || audioAttributes.contentType != C.AUDIO_CONTENT_TYPE_SPEECH) {
                            paused = false;
                        }

                        if (!paused) {
                            audioFocusManager.setFocusState(3);
                            return;
                        }

                        audioFocusManager.executePlayerCommand(0);
                        audioFocusManager.setFocusState(2);
                        return;
                    // Transient loss pauses the same way as a duck for speech content: command 0,
                    // then focus state 2.
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        audioFocusManager.executePlayerCommand(0);
                        audioFocusManager.setFocusState(2);
                        return;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        // Permanent loss issues command -1 and gives up focus instead of recording
                        // a new state.
                        audioFocusManager.executePlayerCommand(-1);
                        audioFocusManager.abandonAudioFocus();
                        return;
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // On gain the state becomes 1 before command 1 is issued, the reverse
                        // order of the loss branches.
                        audioFocusManager.setFocusState(1);
                        audioFocusManager.executePlayerCommand(1);
                        return;
                    default:
                        // Unknown codes are only logged; the focus state and the player stay as
                        // they are.
                        Log.w("AudioFocusManager", "Unknown focus change type: " + fc);
                        return;
                }

            }
            default: {
                Player player = ((VolumeController) target).player;
                // The volume is set only when the device volume command is available; otherwise the request is
                // dropped without notice.
                if (player.isCommandAvailable(Player.COMMAND_SET_DEVICE_VOLUME)) {
                    player.setDeviceVolume(focusState);
                }
            }
        }
    }
}
