// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/BuiltinFunction2.java, analytics/OsVersionFunction.java,
// analytics/PackageNameFunction.java and others name; only the members its callers use, written from
// them.
package analytics;

/** A callable of the script runtime: takes the evaluation context and the argument values. */
public interface Function {
    Value invoke(EvaluationContext context, Value... args);
}
