// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: used by measurement/Checks.java, stand-ins of the same library; only the members
// its callers use, written from them.
package measurement;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Which flags are on, by default and for single apps, and whether going to the background ends the session. */
public final class Settings {
    public final Set<Flags> defaultFlags = EnumSet.noneOf(Flags.class);
    public final Map<String, Set<Flags>> appFlags = new HashMap<>();
    public boolean skipSessionEnd;

    /** An app with flags of its own answers from those; a null or other app from the defaults. */
    public final boolean isEnabled(String appId, Flags flag) {
        Set<Flags> flags = appId == null ? null : appFlags.get(appId);
        return (flags != null ? flags : defaultFlags).contains(flag);
    }

    public final boolean skipsSessionEnd() {
        return skipSessionEnd;
    }
}
