/*
 * Runs one of a dozen small callbacks chosen by the integer code and applied to the target after a
 * cast. Several cases keep state flags on their target so that repeated runs do not repeat work,
 * as with the pause and stop events or the work start. The work case starts a delayed timer under
 * the timer's lock only when a check on the handler's d object passes, and otherwise calls the
 * handler's c(). The queue case writes a joined string to SharedPreferences while holding the
 * queue's lock.
 */
package androidx.activity;

import android.content.SharedPreferences;
import android.os.Handler;

import androidx.lifecycle.e0_2;
import androidx.media3.exoplayer.source.m_2;
import androidx.media3.exoplayer.source.q_2;
import androidx.work.impl.background.systemalarm.c_2;

import com.google.firebase.messaging.z_2;

import f6.q2_2;

import t7.b0_2;

public final class l_2 implements Runnable {
    public final int a;
    public final Object b;

    public l_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        // Code 8 has no case of its own and goes to the default branch.
        switch (a) {
                case 0:
                    ((OnBackPressedDispatcher)b).b();
                    return;
                case 1:
                    in.a_2 function = (in.a_2)b;
                    jn.k_2.f(function, "$tmp0");
                    function.J();
                    return;
                case 2:
                    ((androidx.emoji2.text.l_2.b_2)b).c();
                    return;
                case 3:
                    e0_2 owner = (e0_2)b;
                    e0_2 instance = e0_2.i;
                    jn.k_2.f(owner, "this$0");
                    // Pause is dispatched before stop is considered, and c records it. So if b is
                    // nonzero on this run but pause already fired earlier, stop can still fire.
                    // With b = 0 and a = 0, both events fire in one run.
                    if (owner.b == 0) {
                        owner.c = true;
                        owner.f.f(androidx.lifecycle.l_2.a_2.ON_PAUSE);
                    }
                    if (owner.a == 0 && owner.c) {
                        owner.f.f(androidx.lifecycle.l_2.a_2.ON_STOP);
                        owner.d = true;
                        return;
                    }
                    return;
                case 4:
                    m_2 source = (m_2)b;
                    // When k0 is set, the callback is skipped, and getClass throws
                    // NullPointerException if q is null.
                    if (!source.k0) {
                        q_2.a_2 callback = source.q;
                        callback.getClass();
                        callback.j(source);
                        return;
                    }
                    return;
                case 5:
                    q2_2 session = (q2_2)b;
                    q2_2.c_2 pending = session.q;
                    // Nothing is forwarded while q is null.
                    if (pending != null) {
                        session.t.f0(pending);
                        return;
                    }
                    return;
                case 6:
                    jn.k_2.f((p6.o_2)b, "this$0");
                    throw null;
                case 7:
                    c_2 handler = (c_2)b;
                    int state = handler.g;
                    // g acts as a start guard: only state 0 proceeds and moves to 1, so a repeated
                    // run just logs.
                    if (state == 0) {
                        handler.g = 1;
                        androidx.work.o_2.d().a(c_2.m, "onAllConstraintsMet for " + handler.c);
                        if (handler.d.d.g(handler.l, null)) {
                            b0_2 workTimer = handler.d.c;
                            s7.l_2 workId = handler.c;
                            // Under the timer lock, a(workId) runs before the new task and handler
                            // are stored, and the put calls replace any earlier entries for the
                            // same id. 600_000 ms is ten minutes.
                            synchronized (workTimer.d) {
                                androidx.work.o_2.d().a(b0_2.e, "Starting timer for " + workId);
                                workTimer.a(workId);
                                b0_2.b_2 timerTask = new b0_2.b_2(workTimer, workId);
                                workTimer.b.put(workId, timerTask);
                                workTimer.c.put(workId, handler);
                                ((Handler)workTimer.a.a).postDelayed(timerTask, 600_000L);
                            }
                        } else {
                            handler.c();
                        }
                    } else {
                        StringBuilder message = new StringBuilder();
                        message.append("Already started work for ");
                        message.append(handler.c);
                        androidx.work.o_2.d().a(c_2.m, message.toString());
                    }
                    return;
                case 9:
                    z_2 queue = (z_2)b;
                    // The lock keeps the list stable while it is joined. Each item is followed by
                    // the separator, so "x" and "y" with "," store "x,y,", and an empty list
                    // stores an empty string. commit writes synchronously.
                    synchronized (queue.d) {
                        SharedPreferences.Editor editor = queue.a.edit();
                        String key = queue.b;
                        StringBuilder joined = new StringBuilder();
                        for (String item : queue.d) {
                            joined.append(item);
                            joined.append(queue.c);
                        }
                        editor.putString(key, joined.toString()).commit();
                        return;
                    }
                case 10:
                    com.pushwoosh.inapp.view.c_2 view = (com.pushwoosh.inapp.view.c_2)b;
                    view.close();
                    return;
                default:
                    com.pushwoosh.internal.utils.a_2.a((com.pushwoosh.internal.utils.a_2)b);
                    return;
            }
        }
}
