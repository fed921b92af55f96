/*
 * Abstract base holding a thread-safe Cancellable list, an optional Boolean consumer and a flag,
 * with a() left to subclasses.
 */
package androidx.activity;

import androidx.core.util.Consumer;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class j_2 {
    public final CopyOnWriteArrayList<Cancellable> b = new CopyOnWriteArrayList();
    public Consumer<Boolean> c;
    public boolean a = false;

    public abstract void a ();
}
