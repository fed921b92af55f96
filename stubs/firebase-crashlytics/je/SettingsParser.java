package je;

import com.google.android.gms.internal.measurement.l5_2;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsParser {
    SettingsData parse(l5_2 source, JSONObject json) throws JSONException;
}
