// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that app/task/AsyncTaskRunnable.java names; only the members its callers
// use, written from them.
package com.google.android.gms.internal.measurement;

/** The session-id flag set, reached through its holder: ib_2.b.a. */
public final class ib_2 {
    public static final ib_2 b = new ib_2();
    public final jb_2 a = new jb_2();
}
