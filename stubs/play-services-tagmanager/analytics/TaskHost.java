// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/Runtime.java, analytics/TaskRunner.java, app/task/MultiTaskRunnable.java name; only the
// members its callers use, written from them.
package analytics;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The analytics worker: one background thread that runs the components' tasks in order. */
public final class TaskHost {
    private static final TaskHost shared = new TaskHost();
    public final ExecutorService executor;
    private volatile Thread thread;

    private TaskHost() {
        executor = Executors.newSingleThreadExecutor(runnable -> thread = new Thread(runnable, "analytics-worker"));
    }

    public static TaskHost getInstance() {
        return shared;
    }

    /**
     * Waits until every task handed to the worker before this call has run. On the worker itself
     * those have run already.
     */
    public static void flush() {
        if (Thread.currentThread() == shared.thread) {
            return;
        }
        try {
            shared.executor.submit(() -> { }).get();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
