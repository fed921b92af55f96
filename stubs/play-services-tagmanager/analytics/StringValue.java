package analytics;

public final class StringValue extends Value {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override public final Object getValue() {
        return value;
    }

    @Override public final String toString() {
        return value;
    }
}
