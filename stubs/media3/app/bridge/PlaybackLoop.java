package app.bridge;

import android.os.Handler;

/** The player's internal playback thread; work reaches it as messages on its handler. */
public class PlaybackLoop {
    public final Handler handler;

    public PlaybackLoop(Handler handler) {
        this.handler = handler;
    }
}
