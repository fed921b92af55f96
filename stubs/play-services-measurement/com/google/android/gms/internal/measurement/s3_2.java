// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that analytics/upload/UploadCallback.kt names; only the members its
// callers use, written from them.
package com.google.android.gms.internal.measurement;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects named parameter values. */
public final class s3_2 {
    public final Map<String, p_2> params = new LinkedHashMap<>();

    public final void e(String name, p_2 value) {
        params.put(name, value);
    }
}
