// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that analytics/upload/UploadCallback.kt names; only the members its
// callers use, written from them.
package com.google.android.gms.internal.measurement;

/** Puts a parameter value where it belongs and returns the collection it went into. */
public interface d0_2 {
    s3_2 a(p_2 value);
}
