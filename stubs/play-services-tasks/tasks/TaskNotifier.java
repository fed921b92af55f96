// Stand-in for Play services Tasks (play-services-tasks): the type that
// app/task/MultiTaskRunnable.java names; only the members its callers use, written from them.
package tasks;

public interface TaskNotifier {
    void notifyListener();
}
