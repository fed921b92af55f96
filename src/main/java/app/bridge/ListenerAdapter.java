/*
 * Holds the same kind-plus-target scheme for another group of callback interfaces: each instance
 * stores an int kind and one captured object, and every override casts that object to the type its
 * caller needs and forwards to it. b and j read kind to choose a branch; every other override
 * ignores it. No state is shared between instances, and the two fields never change after
 * construction.
 */
package app.bridge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.media3.common.q_2;
import androidx.preference.Preference;

import app.podcast.player.PodcastPlayerImpl;

import bd.i2_2;

import d3.k2_2;

import de.dorvonor.np.R;

import f6.f2_2;
import f6.f4_2;
import f6.h4_2;
import f6.j3_2;
import f6.n2;
import f6.o4_2;
import f6.q2_2;
import f6.w1_2;

import app.bridge.m0_2;

/** Shared listener implementation; {@code kind} selects the behaviour where one method serves several callers. */
public final class ListenerAdapter implements i4.k_2.a_2, i4.f_2, f6.i1_2.c_2, w1_2.a_2, q2_2.d_2, j3_2.e_2, f4_2.e_2, g9.a_2.a_3, cb.c_2, cb.f_2, um.f_2, Preference.e_2 {
    public final int kind;
    public final Object target;

    public ListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final cb.g_2 a(Object obj) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 response = (com.google.firebase.remoteconfig.internal.a_2.a_3) this.target;
        int[] table = com.google.firebase.remoteconfig.internal.a_2.j;
        // The captured response is handed to cb.j_2.e and returned as this callback's result.
        return cb.j_2.e(response);
    }

    @Override
    public final void accept(Object obj) {
        // The captured exception is delivered to each event listener passed in, so one instance
        // can report the same error to several listeners.
        Exception error = (Exception) this.target;
        ((androidx.media3.exoplayer.drm.b_2.a_2) obj).e(error);
    }

    @Override
    public final void b(Object obj) {
        // Kinds 0 and 1 have their own branches; every other value uses the default.
        switch (this.kind) {
            case 0:
                ((q_2.c_2) obj).p0(((m0_2) this.target).L);
                return;
            case 1:
                ((q_2.c_2) obj).r((androidx.media3.common.n_2) this.target);
                return;
            default:
                ((q_2.c_2) obj).n(((f6.r1_2.d_2) this.target).a.i);
                return;
        }
    }

    @Override
    public final void c(cb.g_2 task) {
        com.google.firebase.messaging.j0_2.a_2 pending = (com.google.firebase.messaging.j0_2.a_2) this.target;
        int code = com.google.firebase.messaging.i0_2.b;
        // The completed task argument is ignored; each call invokes d(null) on the pending
        // object's b.
        pending.b.d(null);
    }

    @Override
    public final void d(f6.i1_2 session) {
        o4_2 position = (o4_2) this.target;
        int count = w1_2.c;
        // Only acts when session.l() holds and session.j is empty.
        if (session.l() && session.j.isEmpty()) {
            h4_2 info = session.m;
            // Moves the position forward only: with a current value of 100 and a captured value of
            // 250 the info is replaced, while a captured value of 80 leaves it unchanged.
            if (info.c.c < position.c) {
                session.m = info.k(position);
            }
        }
    }

    @Override
    public final void f(n2.d_2 controller) {
        ((j3_2) this.target).g.t.y0();
    }

    @Override
    public final void g(n2.c_2 callback, int i) {
        // The index argument is unused; the captured value is passed to callback.k as is.
        callback.k((androidx.media3.common.b_2) this.target);
    }

    @Override
    public final Object h() {
        return ((f9.c_2) this.target).c();
    }

    @Override
    public final void i(Preference preference) {
        Preference clickedPreference = (Preference) this.target;
        // Duration 0 is Toast.LENGTH_SHORT; the text comes from the preference's a field context.
        Toast.makeText(clickedPreference.a, "TODO: Clicked E-Paper-Settings", 0).show();
    }

    @Override
    public final Object j(q2_2 session, n2.d_2 controller, int i) {
        switch (this.kind) {
            // Kind 9 wraps the captured value in i2_2 and returns the result of session.h for this
            // controller.
            case 9: {
                androidx.media3.common.l_2 value = (androidx.media3.common.l_2) this.target;
                int flag = f4_2.f;
                int size = bd.m0_2.b;
                return session.h(controller, new i2_2<>(value));
            }
            default: {
                f2_2 sessionImpl = (f2_2) session;
                int flag = f4_2.f;
                sessionImpl.getClass();
                throw null;
            }
        }
    }

    @Override
    public final void k(View view, k2_2 windowInsets, um.i_2 initialState) {
        PodcastPlayerImpl podcastPlayerImpl = (PodcastPlayerImpl) this.target;
        u2.b_2 systemBars = windowInsets.a(7);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        }
        // Stays 0 when the view's layout params carry no margins.
        int topMargin = 0;
        if (marginLayoutParams != null) {
            topMargin = marginLayoutParams.topMargin;
        }
        // Keep the view below the system bars in the expanded state.
        podcastPlayerImpl.binding.motionLayout.y(R.id.expanded).p(view.getId(), 3, systemBars.b + topMargin);
    }

    @Override
    public final void n(f6.l_2 controller, int i) {
        ((f6.i1_2.e_2) this.target).getClass();
        throw null;
    }
}
