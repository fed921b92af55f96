// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/EngineCustomEvaluator.java names; only the members its callers use, written from them.
package analytics;

import android.os.RemoteException;

import java.util.HashMap;

/** Evaluates a custom function the app registered, by name, with the given parameters. */
public interface CustomEvaluator {
    Object evaluate(String name, HashMap params) throws RemoteException;
}
