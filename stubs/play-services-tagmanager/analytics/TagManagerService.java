// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/ServiceCallback.java, analytics/TagManagerServiceProxy.java name; only the members its
// callers use, written from them.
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
