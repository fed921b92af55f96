package app.main;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.SendChannel;

public final class AppUpdateStateListener implements InstallStateUpdatedListener {
    public final SendChannel<InstallState> updateHandler;

    public AppUpdateStateListener(SendChannel<InstallState> handler) {
        this.updateHandler = handler;
    }

    /**
     * Passes each install state on; when the channel can't take it at once, the state is sent
     * again through a blocking call.
     */
    @Override
    public final void onStateUpdate(InstallState state) {
        ChannelsKt.trySendBlocking(updateHandler, state);
    }
}
