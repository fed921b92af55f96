// Stand-in for Media3 (androidx.media3), a player or session internal it keeps private: the type that
// app/bridge/DeferredTask.java names; only the members its callers use, written from them.
package session;

/** Runs its tasks one at a time; callers hold lock around the check that decides whether a task runs. */
public abstract class SerialExecutor {
    public final Object lock = new Object();

    public abstract void runTask(Task task);

    /** One unit of work handed to runTask. */
    public interface Task {
    }
}
