// Stand-in for Guava, an internal it keeps out of its public API: the type that
// app/filter/FilteredCollection.java, app/perf/PerfInitializer.java name; only the members its callers
// use, written from them.
package app.perf.util;

import com.google.common.base.Preconditions;

/** Static checks shared by the perf code. */
public class Clock {
    /** Returns reference, or throws a NullPointerException naming it when it is null. */
    public static <T> T checkNotNull(T reference, String name) {
        return Preconditions.checkNotNull(reference, name);
    }
}
