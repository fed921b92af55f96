package util

import async.dispatch.Either

/** Runs [block] and hands back its value as Right, or what it threw as Left, so nothing escapes. */
inline fun <T> runGuarded(block: () -> T): Either<T> =
    try { Either.Right(block()) } catch (t: Throwable) { Either.Left(t) }
