// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/BuiltinFunction.java, analytics/BuiltinFunction2.java, analytics/CustomPixieFunction.java
// and others name; only the members its callers use, written from them.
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
