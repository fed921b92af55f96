package common

import async.dispatch.Either

/**
 * Runs [block]: its value as [Either.Right], or what it throws as [Either.Left].
 */
inline fun <T> dispatchCatching(block: () -> T): Either<T> =
    try {
        Either.Right(block())
    } catch (t: Throwable) {
        Either.Left(t)
    }
