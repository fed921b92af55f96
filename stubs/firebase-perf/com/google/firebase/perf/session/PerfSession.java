// Stand-in for Firebase Performance (com.google.firebase:firebase-perf), which is not served here:
// only the members the app's code calls, written from those callers.
package com.google.firebase.perf.session;

/** One performance session. */
public class PerfSession {
}
