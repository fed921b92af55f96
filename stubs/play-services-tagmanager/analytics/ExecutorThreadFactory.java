package analytics;

import java.util.concurrent.ThreadFactory;

public final class ExecutorThreadFactory implements ThreadFactory {
    @Override public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "analytics-scheduler");
    }
}
