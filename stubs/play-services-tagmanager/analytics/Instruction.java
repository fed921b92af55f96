// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/CustomPixieFunction.java names; only the members its callers use, written from them.
package analytics;

import java.util.List;

/**
 * One script instruction: the name of a function and its arguments. An argument that is itself an
 * instruction is run first and its result passed on.
 */
public final class Instruction extends Statement {
    public final String op;
    public final List<Value> args;
    /** The scope the function name is looked up in; set before execute. */
    public EvaluationContext scope;

    public Instruction(String op, List<Value> args) {
        this.op = op;
        this.args = args;
    }

    public final Value execute(EvaluationContext context) {
        Value[] values = new Value[args.size()];
        for (int i = 0; i < values.length; i++) {
            Value arg = args.get(i);
            if (arg instanceof Instruction) {
                Instruction inner = (Instruction) arg;
                inner.scope = scope;
                arg = inner.execute(context);
            }
            values[i] = arg;
        }
        Value function = scope.get(op);
        if (!(function instanceof FunctionValue)) {
            throw new IllegalStateException("Not a function: " + op);
        }
        return ((FunctionValue) function).function.invoke(context, values);
    }

    @Override public final Object getValue() {
        return this;
    }
}
