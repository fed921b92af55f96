package analytics;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The Tag Manager service's remote interface. */
public interface TagManagerService extends IInterface {
    void loadContainer(String containerId, String appName, String urlOrPath, ServiceCallback callback) throws RemoteException;

    void sendEvent(String name, Bundle bundle, String origin, long timestamp, boolean notSoEmpty) throws RemoteException;

    void dispatchHits() throws RemoteException;

    void initialize() throws RemoteException;
}
