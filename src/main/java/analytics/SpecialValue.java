/*
 * Marker values for control flow and absent results. The four shared singletons carry no inner
 * value, while the Value constructor builds a RETURN marker that wraps a non-null result, which
 * getValue exposes.
 */
package analytics;

import com.google.android.gms.common.internal.Preconditions;

public final class SpecialValue extends Value {

    /**
     * Callers such as VariableOperation compare these by identity, so a new instance with the same
     * label does not match.
     */
    public static final SpecialValue BREAK = new SpecialValue("BREAK");
    public static final SpecialValue CONTINUE = new SpecialValue("CONTINUE");
    public static final SpecialValue NULL = new SpecialValue("NULL");
    public static final SpecialValue UNDEFINED = new SpecialValue("UNDEFINED");
    public final String label;
    public final boolean returning;
    public final Value value;

    public SpecialValue(final String s) {
        this.label = s;
        this.returning = false;
        this.value = null;
    }

    @Override public final Object getValue() {
        return this.value;
    }

    @Override public final String toString() {
        return this.label;
    }

    public SpecialValue(final Value value) {
        Preconditions.checkNotNull(value);
        this.label = "RETURN";
        this.returning = true;
        this.value = value;
    }
}
