// Stand-in for Play services Tasks (play-services-tasks): the type that
// app/task/MultiTaskRunnable.java names; only the members its callers use, written from them.
package tasks;

/** A notifier that may be removed (set to null) while a notification is on its way; guarded by lock. */
public final class TaskHolderWrapper {
    public final Object lock = new Object();
    public TaskNotifier listener;

    public TaskHolderWrapper(TaskNotifier listener) {
        this.listener = listener;
    }
}
