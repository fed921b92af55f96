// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that app/util2/ViewModelScope.java, scope/Helpers.kt name; only the
// members its callers use, written from them. y() answers a fixed 0: in the library this holder reads
// a flag that Play services' Phenotype store sets from the server, and the flag answers its built-in
// default while no value is set. No Play services run here to set one, so the flag always stands at
// its default, taken as 0; scope/Helpers.kt's getIntValue, its one reader, is called by nothing.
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
