// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/VariableOperation.java names; only the members its callers use, written from them.
package analytics;

/** Code rather than data: a statement may sit in a scope but is never read as a value. */
public abstract class Statement extends Value {
}
