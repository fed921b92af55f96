package com.google.android.gms.internal.measurement;

/** Ties an app lifecycle event to the session manager (b) that handles it. */
public final class x_2 {
    public final Object b;

    public x_2(Object b) {
        this.b = b;
    }
}
