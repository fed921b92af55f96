package analytics;

public final class BooleanValue extends Value {
    public final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override public final Object getValue() {
        return value;
    }

    @Override public final String toString() {
        return String.valueOf(value);
    }
}
