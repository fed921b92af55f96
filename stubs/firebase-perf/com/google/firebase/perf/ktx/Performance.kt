// Stand-in for Firebase Performance (com.google.firebase:firebase-perf), which is not served here:
// only the members the app's code calls, written from those callers.
package com.google.firebase.perf.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance

/** The performance monitor of the default app. */
val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
