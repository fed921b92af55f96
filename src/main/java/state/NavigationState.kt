package state

/**
 * Load state of data read through a Store: [attempt] is 1 for cached data, 2 for fetched data;
 * [value] is the data, or the last data seen while loading or after a failure.
 */
sealed class NavigationState<out T> {
    abstract val attempt: Int
    abstract val value: T?

    data class Loading<T>(override val attempt: Int = 1, override val value: T? = null) : NavigationState<T>()

    data class Loaded<T>(override val attempt: Int, override val value: T) : NavigationState<T>()

    data class Failure<T>(val error: Throwable, override val attempt: Int, override val value: T?) : NavigationState<T>()
}
