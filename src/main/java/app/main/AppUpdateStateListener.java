package app.main;

import com.google.android.play.core.install.InstallState;

public final class AppUpdateStateListener implements vc.a_2 {
    public final wn.s_2 updateHandler;

    public AppUpdateStateListener(wn.s_2 handler) {
        this.updateHandler = handler;
    }

    /**
     * obj must be an InstallState. Any other type throws ClassCastException.
     */
    @Override
    public final void a(Object obj) {
        InstallState state = (InstallState) obj;
        wn.y_2 handler = updateHandler;
        Object result = handler.w(state);
        // Any result other than wn.k_2.b_2 ends the call with no further action.
        if (!(result instanceof wn.k_2.b_2)) {
            wm.s_2 unit = (wm.s_2) result;
            wm.s_2 instance = wm.s_2.a;
            return;
        }
        // The first delivery failed, so the state is passed on again through a blocking call
        Object sendResult = ((wn.k_2) androidx.activity.o_2.U(new wn.l_2(handler, state, null))).a;
    }
}
