// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that app/task/MultiTaskRunnable.java names; only the members its callers
// use, written from them.
package com.google.android.gms.internal.measurement;

/** Ties an app lifecycle event to the session manager (b) that handles it. */
public final class x_2 {
    public final Object b;

    public x_2(Object b) {
        this.b = b;
    }
}
