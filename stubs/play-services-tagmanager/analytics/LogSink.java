// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/Runtime.java names; only the members its callers use, written from them.
package analytics;

import java.util.ArrayList;
import java.util.List;

/** Keeps the warning and error lines written since the last reset. */
public final class LogSink extends InitializableContext {
    public final List<String> messages = new ArrayList<>();

    public LogSink(ContextConfig contextConfig) {
        super(contextConfig);
    }

    @Override public final void onInit() {
    }

    public final void reset() {
        synchronized (this) {
            messages.clear();
        }
    }
}
