package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class j_2 {
    /**
     * Copy-on-write lets the list be iterated while entries are added or removed during dispatch.
     */
    public final CopyOnWriteArrayList<a_2> b = new CopyOnWriteArrayList();
    public c3.a_2<Boolean> c;
    /**
     * Starts false and is changed only by code outside this class.
     */
    public boolean a = false;

    public abstract void a ();
}
