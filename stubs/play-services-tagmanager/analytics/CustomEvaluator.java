package analytics;

import android.os.RemoteException;

import java.util.HashMap;

/** Evaluates a custom function the app registered, by name, with the given parameters. */
public interface CustomEvaluator {
    Object evaluate(String name, HashMap params) throws RemoteException;
}
