// Stand-in for Media3 (androidx.media3), a player or session internal it keeps private: the type that
// app/bridge/MultiDispatchCallback.java, app/bridge/SourceInfoRefreshForwarder.java name; only the
// members its callers use, written from them.
package app.bridge;

import android.os.Handler;

/** The player's internal playback thread; work reaches it as messages on its handler. */
public class PlaybackLoop {
    public final Handler handler;

    public PlaybackLoop(Handler handler) {
        this.handler = handler;
    }
}
