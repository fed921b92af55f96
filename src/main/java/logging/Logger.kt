/*
 * A stateless object whose methods each forward to a single Timber call at a fixed priority, so
 * what appears depends entirely on which Timber trees are planted.
 */
package logging

import timber.log.Timber

/**
 * The app's log facade over Timber: plain [log] goes out at debug level, [reportIssue] marks a state
 * that should never happen. Callers reach it directly or through [instance].
 */
object Logger {
    val instance: Logger get() = this

    fun log(message: String) = Timber.d(message)
    /**
     * Takes an android.util.Log priority constant such as Log.INFO.
     */
    fun log(priority: Int, message: String) = Timber.log(priority, message)
    fun debug(message: String) = Timber.d(message)
    fun info(message: String) = Timber.i(message)
    fun warn(message: String) = Timber.w(message)
    fun warn(throwable: Throwable?, message: String) = Timber.w(throwable, message)
    fun error(message: String?) = Timber.e(message)
    fun error(throwable: Throwable?, message: String? = null) = Timber.e(throwable, message)
    fun reportIssue(message: String) = Timber.wtf(message)
}
