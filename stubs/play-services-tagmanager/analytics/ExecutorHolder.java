// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/GtmEventForwarder.java, app/task/BackgroundRunnable.java name; only the members its
// callers use, written from them.
package analytics;

import java.util.concurrent.Executor;

/** The executor that forwards events, and the service they go to. */
public final class ExecutorHolder {
    public final Executor executor;
    public final TagManagerService service;

    public ExecutorHolder(Executor executor, TagManagerService service) {
        this.executor = executor;
        this.service = service;
    }
}
