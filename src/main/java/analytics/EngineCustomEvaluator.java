/*
 * Forwards custom evaluation requests to the interpreter's customEvaluatorProxy.
 */
package analytics;

import android.os.RemoteException;

import java.util.HashMap;

public final class EngineCustomEvaluator implements CustomEvaluator {

    public final Interpreter engine;

    public EngineCustomEvaluator(final Interpreter engine) {
        this.engine = engine;
    }

    @Override public final Object evaluate(final String s, final HashMap map) {
        try {
            return engine.customEvaluatorProxy.evaluate(s, map);
        }
        catch (final RemoteException ex) {
            timber.log.Timber.w("Error calling customEvaluator proxy:".concat(String.valueOf(ex.getMessage())));
            return null;
        }
    }
}
