/*
 * Boolean consumer that ignores the value it receives and calls c() on the wrapped dispatcher only
 * when y2.a_2.a() returns true.
 */
package androidx.activity;

public final class k_2 implements c3.a_2 {
    public final OnBackPressedDispatcher a;

    public k_2(OnBackPressedDispatcher dispatcher) {
        this.a = dispatcher;
    }

    @Override
    public final void accept(Object object) {
        Boolean enabled = (Boolean)object;
        OnBackPressedDispatcher dispatcher = a;
        dispatcher.getClass();
        if (y2.a_2.a()) dispatcher.c();
    }
}
