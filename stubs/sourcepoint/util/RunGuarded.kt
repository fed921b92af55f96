// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the function that
// async/dispatch/DefaultAppDispatchers.kt calls; only the members its callers use, written from them.
package util

import async.dispatch.Either

/** Runs [block] and hands back its value as Right, or what it threw as Left, so nothing escapes. */
inline fun <T> runGuarded(block: () -> T): Either<T> =
    try { Either.Right(block()) } catch (t: Throwable) { Either.Left(t) }
