// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/AnalyticsServiceClient.java, analytics/InitializableContext.java, analytics/Runtime.java
// and others name; only the members its callers use, written from them.
package analytics;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

/** What the analytics components share: the app context, clock, worker, and the log and config parts. */
public final class ContextConfig {
    public final Context context;
    public final Clock clock = DefaultClock.getInstance();
    public final TaskHost taskHost = TaskHost.getInstance();
    public final Policy policy = new Policy();
    public final ElapsedTimer timer = new ElapsedTimer(clock);
    public final Prefs prefs;
    public final LogWriter writer;
    public final LogSink logSink;
    /** Set by the backend when it is created. */
    public AnalyticsBackend backend;

    public ContextConfig(Context context) {
        this.context = context.getApplicationContext();
        prefs = new Prefs(this);
        prefs.init();
        writer = new LogWriter(this);
        writer.init();
        logSink = new LogSink(this);
        logSink.init();
    }

    public static void ensureInitialized(InitializableContext component) {
        Preconditions.checkNotNull(component, "Analytics component not created");
        Preconditions.checkArgument(component.initialized, "Analytics component not initialized");
    }
}
