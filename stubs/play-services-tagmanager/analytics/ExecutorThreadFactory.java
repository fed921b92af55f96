// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/ExecutorHolder2.java names; only the members its callers use, written from them.
package analytics;

import java.util.concurrent.ThreadFactory;

public final class ExecutorThreadFactory implements ThreadFactory {
    @Override public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "analytics-scheduler");
    }
}
