package com.google.android.gms.internal.measurement;

/** A parameter value. */
public final class p_2 {
    public final Object value;

    public p_2(Object value) {
        this.value = value;
    }
}
