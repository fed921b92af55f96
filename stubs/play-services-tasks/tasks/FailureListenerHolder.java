// Stand-in for Play services Tasks (play-services-tasks): the type that
// app/task/AsyncTaskRunnable.java names; only the members its callers use, written from them.
package tasks;

import com.google.android.gms.tasks.OnFailureListener;

/** A failure listener that may be removed (set to null) while a notification is on its way; guarded by lock. */
public final class FailureListenerHolder {
    public final Object lock = new Object();
    public OnFailureListener listener;

    public FailureListenerHolder(OnFailureListener listener) {
        this.listener = listener;
    }
}
