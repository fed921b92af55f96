// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that app/task/AsyncTaskRunnable.java names; only the members its callers
// use, written from them.
package measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.w0_2;

/** Answers callers that asked for a value through a bundle receiver. */
public final class SessionHelper extends BaseComponent {
    public SessionHelper(Checks app) {
        super(app);
    }

    /** Sends value under the key "r"; a receiver that has gone away is logged. */
    public final void deliverLong(w0_2 receiver, long value) {
        Bundle bundle = new Bundle();
        bundle.putLong("r", value);
        try {
            receiver.F0(bundle);
        } catch (RemoteException e) {
            app.logger.error.log(e, "Error returning long value to wrapper");
        }
    }
}
