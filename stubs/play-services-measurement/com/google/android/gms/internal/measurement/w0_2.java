// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that app/task/AsyncTaskRunnable.java names; only the members its callers
// use, written from them.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

/** Receives a result bundle from the measurement service; null means no result. */
public interface w0_2 {
    void F0(Bundle result) throws RemoteException;
}
