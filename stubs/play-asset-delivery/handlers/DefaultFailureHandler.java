package handlers;

import com.google.android.gms.tasks.OnFailureListener;

import timber.log.Timber;

/** Logs a failed task. */
public final class DefaultFailureHandler implements OnFailureListener {
    public static final DefaultFailureHandler INSTANCE = new DefaultFailureHandler();

    @Override public final void onFailure(Exception e) {
        Timber.w(e, "Task failed");
    }
}
