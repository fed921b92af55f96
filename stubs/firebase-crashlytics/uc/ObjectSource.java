// Stand-in for Firebase Crashlytics' settings and report files, internals it keeps out of its public
// API: the type that analytics/Runtime.java names; only the members its callers use, written from
// them.
package uc;

/** Hands out the settings-backed object it was built around. */
public interface ObjectSource {
    Object getSettingsWrapper();
}
