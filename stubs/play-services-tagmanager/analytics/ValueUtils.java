// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/BuiltinFunction.java, analytics/HasPropertyFunction.java, analytics/OwnerFunction.java
// name; only the members its callers use, written from them.
package analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ValueUtils {

    /** Control-flow markers (BREAK, CONTINUE, RETURN) and statements, which no script data may hold. */
    public static boolean isInternal(Value value) {
        return value instanceof Statement
                || (value instanceof SpecialValue && value != SpecialValue.NULL && value != SpecialValue.UNDEFINED);
    }

    /** The internal values plus NULL and UNDEFINED: nothing with properties. */
    public static boolean isSpecial(Value value) {
        return value instanceof SpecialValue || value instanceof Statement;
    }

    /** Primitives: property writes on them have no effect. */
    public static boolean isImmutable(Value value) {
        return value instanceof StringValue || value instanceof NumberValue || value instanceof BooleanValue;
    }

    /** Turns null, strings, numbers, booleans, lists and maps (nested too) into script values. */
    public static Value fromObject(Object object) {
        if (object == null) {
            return SpecialValue.NULL;
        }
        if (object instanceof Value) {
            return (Value) object;
        }
        if (object instanceof String) {
            return new StringValue((String) object);
        }
        if (object instanceof Number) {
            return new NumberValue(((Number) object).doubleValue());
        }
        if (object instanceof Boolean) {
            return new BooleanValue((Boolean) object);
        }
        if (object instanceof List) {
            ArrayList<Value> elements = new ArrayList<>();
            for (Object element : (List<?>) object) {
                elements.add(fromObject(element));
            }
            return new ArrayValue(elements);
        }
        if (object instanceof Map) {
            Map<String, Value> entries = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                entries.put(String.valueOf(entry.getKey()), fromObject(entry.getValue()));
            }
            return new ObjectValue(entries);
        }
        throw new IllegalArgumentException("No script value for " + object.getClass().getName());
    }
}
