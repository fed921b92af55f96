// Stand-in for the Play Billing Library, an internal type it keeps out of its public API: the type
// that app/task/PackageCallable.java names; only the members its callers use, written from them.
package app.task;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

/** The bound billing service and the context of the app that talks to it. */
public final class RemoteService {
    public final Service service;
    public final Context context;

    public RemoteService(Service service, Context context) {
        this.service = service;
        this.context = context;
    }

    public interface Service {
        /** Sends one request (callType, action, tag, extras) for packageName and returns the service's answer. */
        Bundle requestBundle(int callType, String packageName, String action, String tag, Bundle extras) throws RemoteException;
    }
}
