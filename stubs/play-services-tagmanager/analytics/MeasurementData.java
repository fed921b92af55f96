// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/AppInfo.java, analytics/ParameterMap.java, analytics/ScreenParams.java name; only the
// members its callers use, written from them.
package analytics;

import java.util.Map;

/** A part of a hit's data that can be merged into another of its kind and printed for debugging. */
public abstract class MeasurementData {
    /** Copies this data into target, which must be of the same kind. */
    public abstract void copyTo(MeasurementData target);

    /** Prints the entries as {key=value, ...}, leaving out null ones; nested maps print one level deeper, up to 10. */
    public static String toDebugString(int depth, Map<String, ?> map) {
        if (depth > 10) {
            return "...";
        }
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(entry.getKey()).append('=');
            if (value instanceof Map) {
                sb.append(toDebugString(depth + 1, (Map<String, ?>) value));
            } else {
                sb.append(value);
            }
        }
        return sb.append('}').toString();
    }
}
