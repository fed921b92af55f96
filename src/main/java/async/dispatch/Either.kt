/*
 * Holds either a successful value in Right or a thrown failure in Left.
 */
package async.dispatch

sealed class Either<out R> {
    data class Right<R>(val value: R) : Either<R>()
    data class Left(val t: Throwable) : Either<Nothing>()
}
