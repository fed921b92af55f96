/*
 * Pairs a current value with an optional previous one, which may be null.
 */
package app.featureflags

data class History<T> (val previous: T?, val current: T)
