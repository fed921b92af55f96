/*
 * Answers whether a value has a property, given exactly two non-special arguments (object, key),
 * and returns a BooleanValue. Arrays and strings report "length" and in-range integer indexes,
 * strings stop there, and other values fall back to the object's properties map.
 */
package analytics;

import java.util.Map;

import com.google.android.gms.common.internal.Preconditions;

public final class HasPropertyFunction extends BaseFunction {

    public static final HasPropertyFunction INSTANCE;

    static {
        INSTANCE = new HasPropertyFunction();
    }

    @Override public final Value invoke(final EvaluationContext evaluationContext, final Value... array) {
        Preconditions.checkArgument(array.length == 2);
        final Value object = array[0];
        final Value key = array[1];
        Preconditions.checkArgument(!ValueUtils.isSpecial(object));
        Preconditions.checkArgument(!ValueUtils.isSpecial(key));
        final String stringValue = ValueConverter.toStringValue(key);
        if (!(object instanceof ArrayValue)) {
            if (object instanceof StringValue) {
                if ("length".equals(stringValue)) {
                    return new BooleanValue(Boolean.TRUE);
                }
                final double number = ValueConverter.toNumber(key);
                // Only whole numbers whose string form matches the key qualify; with a 3-character
                // string, key "2" gives n = 2, "2" equals "2" and 2 < 3, so the result is true,
                // while "5" fails the range test.
                if (number == Math.floor(number)) {
                    final int n = (int)number;
                    if (stringValue.equals(Integer.toString(n)) && n >= 0 && n < ((StringValue)object).value.length()) {
                        return new BooleanValue(Boolean.TRUE);
                    }
                }
                // Strings never consult the properties map, so any other key yields false.
                return new BooleanValue(Boolean.FALSE);
            }
        } else if ("length".equals(stringValue)) {
            return new BooleanValue(Boolean.TRUE);
        } else {
            final double number = ValueConverter.toNumber(key);
            // Array keys that fail this test, such as "5" on a 3-element list, drop through to the
            // properties lookup below.
            if (number == Math.floor(number)) {
                final int n = (int)number;
                if (stringValue.equals(Integer.toString(n)) && n >= 0 && n < ((ArrayValue)object).elements.size()) {
                    return new BooleanValue(Boolean.TRUE);
                }
            }
        }
        final Map properties = object.properties;
        return new BooleanValue(properties != null && properties.containsKey(stringValue));
    }
}
