// Stand-in for the Play Billing Library, an internal type it keeps out of its public API: the type
// that app/task/PackageCallable.java names; only the members its callers use, written from them.
package app.task;

/** The parameters a billing request was built from; the request itself sends only its extras. */
public final class ParamsHolder {
}
