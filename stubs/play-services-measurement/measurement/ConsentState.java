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
