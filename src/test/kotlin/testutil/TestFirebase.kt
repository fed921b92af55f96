package testutil

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

/**
 * The default FirebaseApp from test options (there is no google-services file), which the
 * trackers' analytics handle needs. Crashlytics, started with it, would end the test JVM on any
 * stray error of a background coroutine, so the test's own uncaught-exception handler is kept.
 */
fun initTestFirebase(context: Context) {
    if (FirebaseApp.getApps(context).isNotEmpty()) return
    val handler = Thread.getDefaultUncaughtExceptionHandler()
    FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
        .setApplicationId("1:1:android:1").setProjectId("np-test").setApiKey("test").build())
    Thread.setDefaultUncaughtExceptionHandler(handler)
}
