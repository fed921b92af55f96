/*
 * Posts one of several small callbacks, chosen by the integer code and applied to the stored
 * target after a cast. A code that does not match the target's type fails with ClassCastException
 * only when run executes.
 */
package androidx.activity;

import androidx.appcompat.widget.Toolbar;
import androidx.work.impl.background.systemalarm.c_2;

import f6.l4_2;
import f6.r;

public final class g_2 implements Runnable {
    public final int a;
    public final Object b;

    public g_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
            switch (a) {
                case 0:
                    i_2.a((i_2)b);
                    return;
                case 1:
                    ((Toolbar)b).invalidateMenu();
                    return;
                case 2:
                    ((r)b).a();
                    return;
                case 3:
                    ((l4_2)b).b();
                    return;
                case 4:
                    // h_2.e throws ClassCastException for any non-null target, so this case gets
                    // past that check only with a null target.
                    h_2.e(b);
                    jn.k_2.f(null, "this$0");
                    throw null;
                // Codes 5 and above, and negative codes, all land here.
                default:
                    c_2.b((c_2)b);
                    return;
            }
        }
}
