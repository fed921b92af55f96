// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/Runtime.java names; only the members its callers use, written from them.
package analytics;

/** Writes warnings and errors to the log sink (see Runtime.log). */
public final class LogWriter extends InitializableContext {
    public LogWriter(ContextConfig contextConfig) {
        super(contextConfig);
    }

    @Override public final void onInit() {
    }

    /**
     * What a sink line may show of a log argument: numbers and booleans as they are, a throwable as
     * its class name, anything else only as "-", so no free text reaches the sink.
     */
    public static String sanitize(Object arg) {
        if (arg == null) {
            return null;
        }
        if (arg instanceof Number || arg instanceof Boolean) {
            return String.valueOf(arg);
        }
        if (arg instanceof Throwable) {
            return arg.getClass().getName();
        }
        return "-";
    }
}
