/*
 * Holds string key/value parameters and merges them into another ParameterMap when copied.
 */
package analytics;

import java.util.HashMap;

import analytics.MeasurementData;
import com.google.android.gms.common.internal.Preconditions;

/**
 * A typed parameter map of key/value pairs.
 */
public final class ParameterMap extends MeasurementData {
    public final HashMap<String, String> parameters = new HashMap<>();

    @Override
    public final void copyTo(MeasurementData target) {
        // The cast throws ClassCastException for any other MeasurementData type; copied keys
        // overwrite equal keys in the target, and the target's other entries stay.
        ParameterMap parameters2 = (ParameterMap) target;
        Preconditions.checkNotNull(parameters2);
        parameters2.parameters.putAll(this.parameters);
    }

    public final String toString() {
        return toDebugString(0, this.parameters);
    }
}
