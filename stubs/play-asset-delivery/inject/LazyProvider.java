// Stand-in for Play Asset Delivery (com.google.android.play:asset-delivery; not served here): the type
// that analytics/TaskRunner.java names; only the members its callers use, written from them.
package inject;

import ue.Source;

/** Asks its source once, on the first get, and keeps the value. */
public final class LazyProvider<T> {
    private final Source<T> source;
    private volatile T value;

    public LazyProvider(Source<T> source) {
        this.source = source;
    }

    public final T get() {
        T result = value;
        if (result == null) {
            synchronized (this) {
                if (value == null) {
                    value = source.get();
                }
                result = value;
            }
        }
        return result;
    }
}
