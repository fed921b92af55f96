// Stand-in for Firebase Performance (com.google.firebase:firebase-perf), which is not served here:
// only the members the app's code calls, written from those callers.
package com.google.firebase.perf.session;

import android.content.Context;

/** Keeps the current performance session. */
public class SessionManager {
    /**
     * Starts the gauge collection of a session once the application context is known. There are no
     * gauges without Firebase Performance, so nothing is started.
     */
    public static void b(SessionManager manager, Context context, PerfSession session) {
    }
}
