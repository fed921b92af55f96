// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/BuiltinFunction.java, analytics/BuiltinFunction2.java, analytics/CustomPixieFunction.java
// and others name; only the members its callers use, written from them.
package analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * A script value. Besides what it holds, any value may carry named properties; the map stays null
 * until the first one is set.
 */
public abstract class Value {
    public Map<String, Value> properties;

    public void setProperty(String name, Value value) {
        if (properties == null) {
            properties = new HashMap<>();
        }
        properties.put(name, value);
    }

    /** The plain Java form of what this value holds. */
    public abstract Object getValue();
}
