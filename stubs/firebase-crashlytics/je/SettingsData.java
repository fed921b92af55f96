// Stand-in for Firebase Crashlytics' settings and report files, internals it keeps out of its public
// API: the type that analytics/Runtime.java names; only the members its callers use, written from
// them.
package je;

import org.json.JSONObject;

/** Parsed settings: their version and their values; a key missing from values takes its default. */
public final class SettingsData {
    public final int version;
    public final JSONObject values;

    public SettingsData(int version, JSONObject values) {
        this.version = version;
        this.values = values;
    }

    public final int currentVersion() {
        return version;
    }
}
