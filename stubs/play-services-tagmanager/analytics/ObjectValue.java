// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/BuiltinFunction.java names; only the members its callers use, written from them.
package analytics;

import java.util.HashMap;
import java.util.Map;

/** A script object; its entries are its properties. A frozen object takes no more writes. */
public final class ObjectValue extends Value {
    public boolean frozen;

    public ObjectValue(Map<String, Value> entries) {
        properties = entries;
    }

    @Override public final Object getValue() {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Value> entry : properties.entrySet()) {
            map.put(entry.getKey(), entry.getValue().getValue());
        }
        return map;
    }
}
