/*
 * Loading, Loaded and Failure each carry an attempt number and a value. Only Failure holds an
 * error, and only Loaded's value has the non-optional type T.
 */
package state

/**
 * The state of content loaded through a store: where the answer came from ([attempt]: 1 cache or
 * source of truth, 2 fetcher) and the value, while loading and after a failure the last one shown.
 */
sealed class NavigationState<out T> {
    abstract val attempt: Int
    abstract val value: T?

    data class Loading<T>(override val attempt: Int, override val value: T?) : NavigationState<T>()

    data class Loaded<T>(override val attempt: Int, override val value: T) : NavigationState<T>()

    data class Failure<T>(val error: Throwable, override val attempt: Int, override val value: T?) :
        NavigationState<T>()
}
