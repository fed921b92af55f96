/*
 * The type parameters are covariant and each concrete case fixes its unused side to Nothing, so a
 * Success or a Failure fits any ApiResult of compatible types.
 */
package network

/**
 * The outcome of one network call: [Success] with the decoded body, or a [Failure]. A
 * [ServerError] is an HTTP error answer with its decoded error body (and no exception); an
 * [Error] is a call that failed locally or on the way, with its cause.
 */
sealed class ApiResult<out S, out E> {
    data class Success<S>(val value: S) : ApiResult<S, Nothing>()

    sealed class Failure<E> : ApiResult<Nothing, E>() {
        /**
         * Null only for ServerError; an Error always carries a cause.
         */
        abstract val exception: Throwable?
    }

    data class ServerError<E>(val body: E?, val code: Int) : Failure<E>() {
        override val exception: Throwable? get() = null
    }

    data class Error<E>(override val exception: Throwable, val body: E?) : Failure<E>()
}
