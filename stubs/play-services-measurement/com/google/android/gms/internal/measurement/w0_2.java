package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

/** Receives a result bundle from the measurement service; null means no result. */
public interface w0_2 {
    void F0(Bundle result) throws RemoteException;
}
