/*
 * A fun interface, so any lambda returning milliseconds, such as { 1_000L }, can serve as a Clock.
 */
package app.connectivity

fun interface Clock {
    fun currentTimeMillis(): Long
}
