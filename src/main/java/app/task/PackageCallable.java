/*
 * Wraps one request to a remote service as a Callable, so it can be submitted to an executor and
 * its result collected from the Future.
 */
package app.task;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class PackageCallable implements Callable {
    public final Bundle extras;
    public final String action;
    public final int callType;
    public final RemoteService client;
    public final String tag;

    public PackageCallable(RemoteService remoteService, int callType, String action, String tag, ParamsHolder paramsHolder, Bundle bundle) {
        this.client = remoteService;
        this.callType = callType;
        this.action = action;
        this.tag = tag;
        this.extras = bundle;
    }

    @Override
    public final Object call() throws RemoteException {
        // The package name is read from the client's context each time call() runs, and a
        // RemoteException goes straight to the caller.
        return this.client.service.requestBundle(this.callType, this.client.context.getPackageName(), this.action, this.tag, this.extras);
    }
}
