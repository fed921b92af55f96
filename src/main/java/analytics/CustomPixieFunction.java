/*
 * Parses its single string argument as a JSON array, builds an instruction from the array's first
 * element, binds it to the scope captured at construction and runs it in the caller's context.
 * Malformed JSON is logged and yields undefined.
 */
package analytics;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Runs a Custom Pixie instruction; with mode 0 its result is discarded.
 */
public final class CustomPixieFunction extends BaseFunction {
    public final int mode;
    public final EvaluationContext scope;
    public CustomPixieFunction(int mode, EvaluationContext scope) {
        this.mode = mode;
        this.scope = scope;
    }

    @Override
    public final analytics.Value invoke(analytics.EvaluationContext context, analytics.Value... args) {
        Preconditions.checkArgument(args.length == 1);
        Preconditions.checkArgument(args[0] instanceof analytics.StringValue);
        try {
            org.json.JSONArray payload = new org.json.JSONArray(((analytics.StringValue)args[0]).value);
            // Only element 0 is parsed; any further elements are ignored.
            analytics.Instruction inst = InstructionParser.parse(payload.getJSONArray(0));
            inst.scope = scope;
            analytics.Value instReturnVal = inst.execute(context);
            // Any mode other than 0 returns the instruction's result.
            return mode == 0 ? analytics.SpecialValue.UNDEFINED : instReturnVal;
        } catch (org.json.JSONException ex) {
            timber.log.Timber.e(ex, "Unable to convert Custom Pixie to instruction");
            return analytics.SpecialValue.UNDEFINED;
        }
    }
}
