// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the function that
// app/consent4/MessageCoordinator.kt calls; only the members its callers use, written from them.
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
