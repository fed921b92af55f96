// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that app/task/AsyncTaskRunnable.java names; only the members its callers
// use, written from them.
package com.google.android.gms.internal.measurement;

/** A flag set; n() returns it once loaded. */
public final class jb_2 {
    public final jb_2 n() {
        return this;
    }
}
