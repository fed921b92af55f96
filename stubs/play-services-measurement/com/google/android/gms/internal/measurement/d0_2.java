package com.google.android.gms.internal.measurement;

/** Puts a parameter value where it belongs and returns the collection it went into. */
public interface d0_2 {
    s3_2 a(p_2 value);
}
