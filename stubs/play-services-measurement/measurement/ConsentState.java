// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: used by measurement/SessionState.java, stand-ins of the same library; only the
// members its callers use, written from them.
package measurement;

import java.util.EnumSet;
import java.util.Set;

/** The consent types the user granted. */
public final class ConsentState {
    public final Set<ConsentType> granted = EnumSet.noneOf(ConsentType.class);

    public final boolean isGranted(ConsentType type) {
        return granted.contains(type);
    }
}
