/*
 * Owns a scheduled executor backed by a one-thread pool, plus a slot for the future of a scheduled
 * task.
 */
package analytics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class ScheduledExecutor {
    public final ScheduledExecutorService executor;

    /**
     * Null until a caller stores the future of a scheduled task here.
     */
    public ScheduledFuture scheduledFuture = null;

    public ScheduledExecutor() {
        // The unconfigurable wrapper keeps callers from casting back to the pool and changing its
        // settings.
        this.executor = Executors
                .unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
    }
}
