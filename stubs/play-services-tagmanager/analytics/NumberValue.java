// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/ArrayIterator.java, analytics/BuiltinFunction.java, analytics/BuiltinFunction2.java and
// others name; only the members its callers use, written from them.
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
