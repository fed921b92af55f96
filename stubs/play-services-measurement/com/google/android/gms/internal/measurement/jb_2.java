package com.google.android.gms.internal.measurement;

/** A flag set; n() returns it once loaded. */
public final class jb_2 {
    public final jb_2 n() {
        return this;
    }
}
