// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/BuiltinFunction.java, analytics/BuiltinFunction2.java, analytics/HasPropertyFunction.java
// and others name; only the members its callers use, written from them.
package analytics;

import java.math.BigDecimal;
import java.util.ArrayList;

/** Script conversions and comparisons, following the usual script-language rules. */
public final class ValueConverter {

    public static double toNumber(Value value) {
        if (value instanceof NumberValue) {
            return ((NumberValue) value).value;
        }
        if (value instanceof BooleanValue) {
            return ((BooleanValue) value).value ? 1.0 : 0.0;
        }
        if (value == SpecialValue.NULL) {
            return 0.0;
        }
        if (value instanceof StringValue) {
            String text = ((StringValue) value).value.trim();
            if (text.isEmpty()) {
                return 0.0;
            }
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
        return Double.NaN;
    }

    /** Whole numbers print without a fraction, so 2.0 gives "2"; arrays print their elements comma-separated. */
    public static String toStringValue(Value value) {
        if (value instanceof StringValue) {
            return ((StringValue) value).value;
        }
        if (value instanceof NumberValue) {
            double number = ((NumberValue) value).value;
            if (number == Math.rint(number) && Math.abs(number) < 1e21) {
                return new BigDecimal(number).toPlainString();
            }
            return Double.isNaN(number) ? "NaN" : Double.isInfinite(number) ? (number > 0 ? "Infinity" : "-Infinity") : Double.toString(number);
        }
        if (value instanceof BooleanValue) {
            return String.valueOf(((BooleanValue) value).value);
        }
        if (value == SpecialValue.NULL) {
            return "null";
        }
        if (value == SpecialValue.UNDEFINED) {
            return "undefined";
        }
        if (value instanceof ArrayValue) {
            StringBuilder sb = new StringBuilder();
            ArrayList<Value> elements = ((ArrayValue) value).elements;
            for (int i = 0; i < elements.size(); i++) {
                Value element = elements.get(i);
                if (i > 0) {
                    sb.append(',');
                }
                if (element != null && element != SpecialValue.NULL && element != SpecialValue.UNDEFINED) {
                    sb.append(toStringValue(element));
                }
            }
            return sb.toString();
        }
        if (value instanceof ObjectValue) {
            return "[object Object]";
        }
        return String.valueOf(value);
    }

    public static boolean isTruthy(Value value) {
        if (value instanceof BooleanValue) {
            return ((BooleanValue) value).value;
        }
        if (value instanceof NumberValue) {
            double number = ((NumberValue) value).value;
            return number != 0.0 && !Double.isNaN(number);
        }
        if (value instanceof StringValue) {
            return !((StringValue) value).value.isEmpty();
        }
        return value != null && value != SpecialValue.NULL && value != SpecialValue.UNDEFINED;
    }

    /** Strict equality: same kind and same content for numbers, strings and booleans; identity otherwise. */
    public static boolean equalsValue(Value a, Value b) {
        if (a == null || b == null || a.getClass() != b.getClass()) {
            return false;
        }
        if (a instanceof NumberValue) {
            return ((NumberValue) a).value == ((NumberValue) b).value;
        }
        if (a instanceof StringValue) {
            return ((StringValue) a).value.equals(((StringValue) b).value);
        }
        if (a instanceof BooleanValue) {
            return ((BooleanValue) a).value == ((BooleanValue) b).value;
        }
        return a == b;
    }

    /** Two strings compare by text, anything else by number; NaN compares false. */
    public static boolean lessThan(Value a, Value b) {
        if (a instanceof StringValue && b instanceof StringValue) {
            return ((StringValue) a).value.compareTo(((StringValue) b).value) < 0;
        }
        return toNumber(a) < toNumber(b);
    }

    public static double addNumbers(Value a, Value b) {
        return toNumber(a) + toNumber(b);
    }
}
