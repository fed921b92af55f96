// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/BuiltinFunction.java, analytics/BuiltinFunction2.java name; only the members its callers
// use, written from them.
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
