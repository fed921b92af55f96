// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/BuiltinFunction.java, analytics/BuiltinFunction2.java, analytics/CustomPixieFunction.java
// and others name; only the members its callers use, written from them.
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
