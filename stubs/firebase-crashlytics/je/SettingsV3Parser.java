// Stand-in for Firebase Crashlytics' settings and report files, internals it keeps out of its public
// API: the type that analytics/Runtime.java names; only the members its callers use, written from
// them.
package je;

import com.google.android.gms.internal.measurement.l5_2;

import org.json.JSONException;
import org.json.JSONObject;

/** Settings of version 3: their values are taken as given. */
public final class SettingsV3Parser implements SettingsParser {
    @Override public final SettingsData parse(l5_2 source, JSONObject json) throws JSONException {
        return new SettingsData(json.getInt("settings_version"), json);
    }
}
