package com.google.android.gms.internal.measurement;

/** A measurement flag set, reached through its holder: u9_2.b.n(). Its flags hold their defaults. */
public final class u9_2 {
    public static final u9_2 b = new u9_2();

    public final u9_2 n() {
        return this;
    }

    /** A numeric flag; 0 by default. */
    public final Long y() {
        return 0L;
    }
}
