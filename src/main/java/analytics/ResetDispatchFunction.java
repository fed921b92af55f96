/*
 * Script-callable function that takes no arguments, clears the runtime dispatcher's
 * pendingDispatch flag and returns UNDEFINED.
 */
package analytics;

import com.google.android.gms.common.internal.Preconditions;

public final class ResetDispatchFunction extends BaseFunction {
    public final ScriptRuntime runtime;

    public ResetDispatchFunction(ScriptRuntime runtime) {
        super();
        this.runtime = runtime;
    }

    @Override
    public final Value invoke(EvaluationContext ctx, Value... argv) {
        // Any argument is rejected.
        Preconditions.checkArgument(argv.length == 0);
        runtime.getDispatcher().pendingDispatch = false;
        return SpecialValue.UNDEFINED;
    }
}
