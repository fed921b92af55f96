/*
 * One process-wide scheduler backed by a single thread; the unconfigurable wrapper stops callers
 * from reconfiguring the pool.
 */
package analytics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorHolder2 {

    public static final ScheduledExecutorService scheduler = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new ExecutorThreadFactory()));
}
