// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/GreaterThanComparison.java names; only the members its callers use, written from them.
package analytics;

public abstract class NumericComparison {
    public abstract boolean greaterThan(double num1, double num2);
}
