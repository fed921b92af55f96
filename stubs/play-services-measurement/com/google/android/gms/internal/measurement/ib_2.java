package com.google.android.gms.internal.measurement;

/** The session-id flag set, reached through its holder: ib_2.b.a. */
public final class ib_2 {
    public static final ib_2 b = new ib_2();
    public final jb_2 a = new jb_2();
}
