package analytics;

/** A script value that can be called. */
public final class FunctionValue extends Value {
    public final Function function;

    public FunctionValue(Function function) {
        this.function = function;
    }

    @Override public final Object getValue() {
        return function;
    }
}
