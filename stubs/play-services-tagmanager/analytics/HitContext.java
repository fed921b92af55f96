package analytics;

import android.content.Context;

/** A tracker's context and, once it has stored a hit, the hit store it uses. */
public final class HitContext {
    public final Context context;
    public Object hitStore;

    public HitContext(Context context) {
        this.context = context;
    }
}
