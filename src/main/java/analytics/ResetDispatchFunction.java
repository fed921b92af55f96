package analytics;

import util.Checks;

/**
 * Script built-in that clears the pending flag on the runtime's dispatcher; it takes no arguments
 * and returns UNDEFINED.
 */
public final class ResetDispatchFunction extends BaseFunction {
    public final ScriptRuntime runtime;

    public ResetDispatchFunction(ScriptRuntime runtime) {
        super();
        this.runtime = runtime;
    }

    @Override
    public final Value call(EvaluationContext ctx, Value... argv) {
        Checks.checkArgument(argv.length == 0);
        runtime.getDispatcher().pending = false;
        return SpecialValue.UNDEFINED;
    }
}
