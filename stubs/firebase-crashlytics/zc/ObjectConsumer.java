// Stand-in for Firebase Crashlytics' settings and report files, internals it keeps out of its public
// API: the type that analytics/Runtime.java names; only the members its callers use, written from
// them.
package zc;

/** Drops whatever is not named in the given list. */
public interface ObjectConsumer {
    void deleteUnlisted(Object names);
}
