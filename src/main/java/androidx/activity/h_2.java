/*
 * Groups small static helpers with a media extractor factory. Two helpers combine a hash with an
 * offset and a multiplier, one accepts only null, and the factory yields AMR extractors.
 */
package androidx.activity;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.amr.AmrExtractor;

import java.util.List;

public final class h_2 implements ExtractorsFactory {
    /**
     * Example: b(5L, 3, 31) gives (5 + 3) * 31 = 248. Overflow wraps silently in int arithmetic.
     */
    public static int b(long value, int offset, int multiplier) {
        return (Long.hashCode(value) + offset) * multiplier;
    }

    /**
     * The result depends on the list's element hashes, and a null list throws
     * NullPointerException.
     */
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
    public Extractor[] createExtractors() {
        AmrExtractor extractor = new AmrExtractor();
        Extractor[] extractors = new Extractor[1];
        extractors[0] = extractor;
        return extractors;
    }
}
