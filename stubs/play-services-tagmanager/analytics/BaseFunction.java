// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/BuiltinFunction.java, analytics/BuiltinFunction2.java, analytics/CustomPixieFunction.java
// and others name; only the members its callers use, written from them.
package analytics;

/** Base of the script built-ins. */
public abstract class BaseFunction implements Function {
}
