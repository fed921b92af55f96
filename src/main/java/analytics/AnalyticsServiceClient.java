/*
 * Keeps a connection to a remote analytics service and forwards hits to it as binder transactions.
 * The service field is non-null only while connected; disconnect, isConnected and sendHit all
 * demand the main thread and an initialized instance. sendHit returns false without a connection.
 * After each successful send, rescheduleDispatch restarts the elapsed timer and schedules the
 * dispatcher with the configured dispatch interval.
 */
package analytics;

import com.google.android.gms.common.internal.Preconditions;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.Collections;
import java.util.List;

public final class AnalyticsServiceClient extends InitializableContext {
    /**
     * Elapsed-time timer, restarted by rescheduleDispatch after every successful send.
     */
    public final ElapsedTimer hitQueue;
    public final ServiceConnectionHandler serviceConnection;
    /**
     * Null means not connected; disconnect clears it and sendHit refuses to send while it is null.
     */
    public ServiceProxy service;
    public final HitDispatcher dispatcher;
    
    
    public AnalyticsServiceClient(ContextConfig contextConfig) {
        super(contextConfig);
        hitQueue = new ElapsedTimer(contextConfig.clock);
        serviceConnection = new ServiceConnectionHandler(this);
        dispatcher = new HitDispatcher(this, contextConfig);
    }

    @Override
    public final void onInit() {
    }
    
    public final void disconnect() {
        Preconditions.checkMainThread();
        checkInitialized();
        // Unbind failures of these two types are swallowed so the service reference below is still
        // cleared.
        try {
            com.google.android.gms.common.stats.ConnectionTracker.getInstance().unbindService(getContext(), serviceConnection);
        } catch (IllegalStateException ex) {
        } catch (IllegalArgumentException ex) {
        }
        // Logs only when a connection was actually held, so repeated disconnects stay quiet.
        if (service != null) {
            service = null;
            AnalyticsBackend backend = getBackend();
            backend.checkInitialized();
            Preconditions.checkMainThread();
            Preconditions.checkMainThread();
            BackendWorker worker = backend.worker;
            worker.checkInitialized();
            worker.logVerbose("Service disconnected");
        }
    }

    public final boolean isConnected() {
        Preconditions.checkMainThread();
        checkInitialized();
        return service != null;
    }

    public final boolean sendHit(Hit hit) {
        Preconditions.checkNotNull(hit);
        Preconditions.checkMainThread();
        checkInitialized();
        if (service == null) {
            return false;
        }
        String dest;
        // Realtime hits go to secureEndpoint and all others to endpoint; getPolicy is called
        // before each read and its result is ignored.
        if (hit.useRealtime) {
            getPolicy();
            dest = (String) analytics.Constants.secureEndpoint.getValue();
        } else {
            getPolicy();
            dest = (String) analytics.Constants.endpoint.getValue();
        }
        List userProperties = Collections.emptyList();
        try {
            BaseProxy proxy = service;
            // Parcel order is params map, timestamp, destination, then an empty typed list, sent
            // with transaction code 1; the receiver reads the fields in this order.
            Parcel parcel = proxy.obtainData();
            parcel.writeMap(hit.params);
            parcel.writeLong(hit.timestamp);
            parcel.writeString(dest);
            parcel.writeTypedList(userProperties);
            proxy.transact(parcel, 1);
            rescheduleDispatch();
            return true;
        } catch (RemoteException e) {
            logVerbose("Failed to send hits to AnalyticsService");
            return false;
        }
    }

    public final void rescheduleDispatch() {
        hitQueue.reset();
        getPolicy();
        long dispatchInterval = (Long) analytics.Constants.dispatchInterval.getValue();
        dispatcher.schedule(dispatchInterval);
    }
}
