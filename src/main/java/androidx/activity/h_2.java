package androidx.activity;

import b5.r;

import java.util.List;

public final class h_2 implements r {
    /**
     * Arithmetic wraps on overflow. For example, a value hashing to 7 with offset 1 and multiplier
     * 31 gives 248.
     */
    public static int b(long value, int offset, int multiplier) {
        return (Long.hashCode(value) + offset) * multiplier;
    }

    public static int d(List value, int offset, int multiplier) {
        return (value.hashCode() + offset) * multiplier;
    }

    /**
     * Throws a ClassCastException unless the value is null.
     */
    public static void e(Object value) {
        if (value != null) throw new ClassCastException();
    }

    @Override
    public b5.o_2[] a() {
        c5.a_2 extractor = new c5.a_2();
        b5.o_2[] extractors = new b5.o_2[1];
        extractors[0] = extractor;
        return extractors;
    }
}
