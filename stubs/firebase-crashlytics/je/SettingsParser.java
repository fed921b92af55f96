// Stand-in for Firebase Crashlytics' settings and report files, internals it keeps out of its public
// API: the type that analytics/Runtime.java names; only the members its callers use, written from
// them.
package je;

import com.google.android.gms.internal.measurement.l5_2;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsParser {
    SettingsData parse(l5_2 source, JSONObject json) throws JSONException;
}
