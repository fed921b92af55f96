/*
 * Relays the system broadcast sent when audio is about to become noisy to the player, on the
 * thread of the given handler. The receiver posts itself to that handler for each matching
 * broadcast. run then stops playback only while the shared registered flag is still true, so a
 * broadcast posted just before unregister has no effect.
 */
package app.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public final class AudioBecomingNoisyReceiver {

    public final NoisyBroadcastReceiver noisyReceiver;

    public final Context context;
    public boolean registered;

    public AudioBecomingNoisyReceiver(Context context, Handler handler, PlayerImpl.ComponentListener listener) {
        this.context = context.getApplicationContext();
        this.noisyReceiver = new NoisyBroadcastReceiver(handler, listener);
    }

    public final void unregister() {
        if (registered) {
            // Guarded by the flag because Context.unregisterReceiver throws for a receiver that is
            // not registered.
            context.unregisterReceiver(noisyReceiver);
            registered = false;
        }
    }

    public final class NoisyBroadcastReceiver extends BroadcastReceiver implements Runnable {
        public final Handler handler;
        public final BecomingNoisyListener listener;

        public NoisyBroadcastReceiver(Handler handler, PlayerImpl.ComponentListener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            boolean noisy = "android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction());
            if (noisy) {
                // Posting moves the player call off the broadcast callback and onto the handler's
                // thread.
                handler.post(this);
            }
        }

        @Override
        public final void run() {
            if (AudioBecomingNoisyReceiver.this.registered) {
                ((PlayerImpl.ComponentListener) listener).outer.updatePlayWhenReady(-1, false, 3);
            }

        }
    }

    public interface BecomingNoisyListener {
    }
}
