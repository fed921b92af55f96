package analytics;

public final class NumberValue extends Value {
    public final double value;

    public NumberValue(double value) {
        this.value = value;
    }

    @Override public final Object getValue() {
        return value;
    }

    @Override public final String toString() {
        return ValueConverter.toStringValue(this);
    }
}
