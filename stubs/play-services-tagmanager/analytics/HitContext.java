// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/HitStoreTask.java names; only the members its callers use, written from them.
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
