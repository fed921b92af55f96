// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that analytics/upload/UploadCallback.kt names; only the members its
// callers use, written from them.
package com.google.android.gms.internal.measurement;

/** A parameter value. */
public final class p_2 {
    public final Object value;

    public p_2(Object value) {
        this.value = value;
    }
}
