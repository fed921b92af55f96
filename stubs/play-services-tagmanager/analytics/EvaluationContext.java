package analytics;

import java.util.HashMap;
import java.util.Map;

/** The variables of a script scope. A name never put reads as UNDEFINED. */
public final class EvaluationContext {
    public final Map<String, Value> values = new HashMap<>();

    public final Value get(String name) {
        Value value = values.get(name);
        return value == null ? SpecialValue.UNDEFINED : value;
    }

    public final void put(String name, Value value) {
        values.put(name, value);
    }
}
