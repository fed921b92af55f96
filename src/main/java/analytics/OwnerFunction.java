/*
 * Zero-argument function that returns the owner's settings provider value as a Value; the owner's
 * target must be an Interpreter, because getSettingsProvider casts it.
 */
package analytics;

import com.google.android.gms.common.internal.Preconditions;

public final class OwnerFunction extends BaseFunction {

    public final Runtime owner;

    public OwnerFunction(final Runtime runtime) {
        this.owner = runtime;
    }

    @Override public final Value invoke(final EvaluationContext evaluationContext, final Value... array) {
        Preconditions.checkArgument(array.length == 0);
        return ValueUtils.fromObject(this.owner.getSettingsProvider().value);
    }
}
