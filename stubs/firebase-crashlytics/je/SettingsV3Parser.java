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
