/*
 * Builds the next History, moving the scope's current value into previous.
 */
package app.featureflags

class RunningHistoryFunction<T>(private val scope: History<T>?, private val value: T) {
    fun invoke(): History<T> = History(scope?.current, value)
}
