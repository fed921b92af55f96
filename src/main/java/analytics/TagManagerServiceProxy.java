package analytics;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A proxy for the Google Tag Manager Service.
 */
public final class TagManagerServiceProxy extends BaseProxy implements TagManagerService {
    /**
     * The constructor.
     *
     * @param remote the Binder to wrap.
     */
    public TagManagerServiceProxy(IBinder remote) {
        // The descriptor identifies the remote interface and must match the one the service side
        // expects.
        super(remote, "com.google.android.gms.tagmanager.internal.ITagManagerService");
    }

    @Override
    public final void loadContainer(String containerId, String AppName, String urlOrPath,
                                    ServiceCallback callback) throws RemoteException {
        // Arguments must be written in the order the service reads them, and the transaction code
        // selects the remote method.
        Parcel data = this.obtainData();
        data.writeString(containerId);
        data.writeString(AppName);
        data.writeString(urlOrPath);
        ParcelHelper.writeStrongInterface(data, callback);
        this.transact(data, 2);
    }

    /**
     * Used to send a named event.
     *
     * @param name      event name.
     * @param bundle    containing event data.
     * @param origin    the event's origin.
     * @param timestamp event timestamp (when the event took place)
     */
    @Override
    public final void sendEvent(String name, Bundle bundle, String origin, long timestamp, boolean notSoEmpty) throws RemoteException {
        Parcel data = this.obtainData();
        data.writeString(name);
        ParcelHelper.writeParcelable(data, bundle);
        data.writeString(origin);
        data.writeLong(timestamp);
        // The boolean is sent as the int 1 or 0.
        data.writeInt(notSoEmpty ? 1 : 0);
        // Codes 101, 102 and 3 in this class must match the service's codes for these methods.
        this.transact(data, 101);
    }

    /**
     * Dispatches pending hits.
     */
    @Override
    public final void dispatchHits() throws RemoteException {
        Parcel data = this.obtainData();
        this.transact(data, 102);
    }

    /**
     * Initializes the tag manager.
     */
    @Override
    public final void initialize() throws RemoteException {
        Parcel data = this.obtainData();
        this.transact(data, 3);
    }
}
