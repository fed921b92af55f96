// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/CustomPixieFunction.java names; only the members its callers use, written from them.
package analytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads an instruction from JSON: ["name", arg...], where an array argument is a nested instruction. */
public final class InstructionParser {
    public static Instruction parse(JSONArray json) throws JSONException {
        List<Value> args = new ArrayList<>();
        for (int i = 1; i < json.length(); i++) {
            Object arg = json.get(i);
            if (arg instanceof JSONArray) {
                args.add(parse((JSONArray) arg));
            } else {
                args.add(ValueUtils.fromObject(arg == JSONObject.NULL ? null : arg));
            }
        }
        return new Instruction(json.getString(0), args);
    }
}
