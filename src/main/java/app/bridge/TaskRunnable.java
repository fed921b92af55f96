package app.bridge;

import android.content.Context;

import androidx.media3.exoplayer.drm.b_2;
import androidx.media3.exoplayer.source.i_2;
import androidx.media3.exoplayer.source.j_2;

import com.google.firebase.perf.session.SessionManager;

import app.bridge.z0_2;

/** Runs one of several deferred calls, selected by {@code kind}, with up to three captured values. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((z0_2) this.first).c.L(((bd.m0_2.a_2) this.second).d(), (i_2.b_2) this.third);
                return;
            case 1:
                ((b_2) this.second).r0(((b_2.a_2) this.first).a, ((b_2.a_2) this.first).b, (Exception) this.third);
                return;
            case 2:
                ((j_2) this.second).h0(((j_2.a_2) this.first).a, ((j_2.a_2) this.first).b, (u4.i_2) this.third);
                return;
            default:
                // Any kind above 2 runs the session manager call, so an unexpected kind lands here
                // too and fails if the casts do not match.
                SessionManager.b((SessionManager) this.first, (Context) this.second, (jf.a_2) this.third);
                return;
        }
    }
}
