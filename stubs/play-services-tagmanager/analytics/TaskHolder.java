// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/StaleHitsCleaner.java, app/task/MultiTaskRunnable.java name; only the members its callers
// use, written from them.
package analytics;

import android.os.Handler;
import android.os.Looper;

import app.task.MultiTaskRunnable;

/**
 * A task that runs once after a delay. scheduledAt is set while a run is pending; the run is posted
 * on the main looper and moved to the worker from there (MultiTaskRunnable kind 1).
 */
public abstract class TaskHolder {
    private static Handler handler;
    public final ContextConfig owner;
    public volatile long scheduledAt;
    private final Runnable runnable = new MultiTaskRunnable(1, this);

    public TaskHolder(ContextConfig owner) {
        this.owner = owner;
    }

    public final void schedule(long delayMillis) {
        reset();
        scheduledAt = owner.clock.currentTimeMillis();
        getHandler().postDelayed(runnable, Math.max(0L, delayMillis));
    }

    public final void reset() {
        scheduledAt = 0L;
        getHandler().removeCallbacks(runnable);
    }

    public abstract void runTask();

    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
