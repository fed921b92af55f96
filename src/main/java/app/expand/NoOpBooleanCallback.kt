/*
 * A (Boolean) -> Unit callback that ignores the value it is given.
 */
package app.expand

object NoOpBooleanCallback : ((Boolean) -> Unit) {
    override fun invoke(isEllipsized: Boolean) {
        /* no-op */
    }
}
