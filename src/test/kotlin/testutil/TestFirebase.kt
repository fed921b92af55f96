/*
 * Checks for an existing default app first, so that a second call reuses it rather than
 * initialising Firebase again. The Crashlytics handler is removed only when the default handler's
 * class comes from Crashlytics, and any other handler stays in place.
 */
package testutil

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The default FirebaseApp from test options (there is no google-services file), which the
 * trackers' analytics handle needs. Crashlytics, started with it (as the app starts it; the shared
 * HTTP client reports to it), would end the test JVM on any stray error of a background coroutine,
 * so its uncaught-exception handler is taken off.
 */
fun initTestFirebase(context: Context) {
    if (FirebaseApp.getApps(context).isEmpty()) {
        FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setProjectId("np-test").setApiKey("test").build())
    }
    // getInstance is called for its effect of starting Crashlytics, which sets the handler that
    // the next lines look for.
    FirebaseCrashlytics.getInstance()
    val handler = Thread.getDefaultUncaughtExceptionHandler()
    if (handler != null && handler.javaClass.name.startsWith("com.google.firebase.crashlytics")) {
        Thread.setDefaultUncaughtExceptionHandler(null)
    }
}
