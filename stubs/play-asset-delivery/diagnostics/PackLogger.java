// Stand-in for Play Asset Delivery (com.google.android.play:asset-delivery; not served here): the type
// that analytics/TaskRunner.java names; only the members its callers use, written from them.
package diagnostics;

import timber.log.Timber;

/** Logs asset pack messages under one tag; messages are format strings. */
public final class PackLogger {
    private final String tag;

    public PackLogger(String tag) {
        this.tag = tag;
    }

    public final void warn(String format, Object... args) {
        Timber.tag(tag).w(format, args);
    }
}
