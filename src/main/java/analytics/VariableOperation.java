/*
 * Variable access for the interpreter, selected by kind: kind 0 reads one named variable from the
 * evaluation context, and any other kind declares one or more names by binding each to UNDEFINED.
 */
package analytics;

import com.google.android.gms.common.internal.Preconditions;

public final class VariableOperation implements Function {

    public final int kind;

    public VariableOperation(final int i) {
        this.kind = i;
    }

    @Override public final Value invoke(final EvaluationContext evaluationContext, final Value... argv) {
        switch (this.kind) {
            case 0:
                Preconditions.checkArgument(argv != null);
                Preconditions.checkArgument(argv.length == 1);
                Value value = argv[0];
                Preconditions.checkArgument(value instanceof StringValue);
                value = evaluationContext.get(((StringValue) value).value);
                // A read rejects statements and any special value except UNDEFINED and NULL, so
                // BREAK, CONTINUE and RETURN markers are never returned as variable values.
                if (value instanceof Statement)
                    throw new IllegalStateException("Illegal Statement type encountered in Get.");
                if (value instanceof SpecialValue && value != SpecialValue.UNDEFINED && value != SpecialValue.NULL)
                    throw new IllegalStateException("Illegal InternalType encountered in Get.");
                return value;
            default:
                Preconditions.checkArgument(argv != null);
                int n = argv.length;
                Preconditions.checkArgument(n > 0);
                // Names are bound in argument order, so a non-string argument throws partway
                // through and leaves the earlier names already set to UNDEFINED.
                for (int i = 0; i < n; i++) {
                    Value arg = argv[i];
                    Preconditions.checkNotNull(arg);
                    Preconditions.checkArgument(arg instanceof StringValue);
                    final String name = (((StringValue)arg)).value;
                    final SpecialValue undefined = SpecialValue.UNDEFINED;
                    evaluationContext.put(name, undefined);
                }
                // A declaration returns UNDEFINED whatever names it binds.
                return SpecialValue.UNDEFINED;
        }
    }
}
