package analytics;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote callback interface implemented by consumers of the TagManagerService.
 * Used to provide
 * results of TagManagerService.loadContainer() calls.
 */
public interface ServiceCallback extends IInterface {
    /**
     * The callback method invoked by the tag manager service.
     *
     * @param containerId the id of the container for which this callback is
     *                    intended.
     * @param success     true if successful, false otherwise.
     * @throws RemoteException if a Binder IPC error occurred.
     */
    void onResult(String containerId, boolean success) throws RemoteException;
}
