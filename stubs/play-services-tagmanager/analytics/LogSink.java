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
