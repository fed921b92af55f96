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
