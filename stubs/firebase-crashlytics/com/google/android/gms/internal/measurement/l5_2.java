// Stand-in for Firebase Crashlytics' settings and report files, internals it keeps out of its public
// API: the type that analytics/Runtime.java names; only the members its callers use, written from
// them.
package com.google.android.gms.internal.measurement;

/** What settings are parsed for; handed to the settings parsers. */
public interface l5_2 {
}
