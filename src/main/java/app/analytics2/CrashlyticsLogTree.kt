/*
 * A Timber tree that copies log lines into the Crashlytics log and reports any attached throwable
 * as a non-fatal exception.
 */
package app.analytics2

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import timber.log.Timber

object CrashlyticsLogTree : Timber.Tree() {
    private val crashlytics = Firebase.crashlytics

    override fun isLoggable(priority: Int): Boolean {
        // VERBOSE is filtered out, so its "V" branch below is never reached.
        return priority >= Log.DEBUG
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val priorityString = when(priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> ""
        }
        val currentThread = Thread.currentThread()
        // For example, DEBUG with tag "Net" on the main thread gives "D/Net <main>: hello".
        val logMessage = "$priorityString/$tag <${currentThread.name}>: $message"

        crashlytics.log(logMessage)

        if (t != null) {
            crashlytics.recordException(t)
        }
    }
}
