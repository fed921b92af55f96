// Stand-in for Play Asset Delivery (com.google.android.play:asset-delivery; not served here): the type
// that analytics/TaskRunner.java names; only the members its callers use, written from them.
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
