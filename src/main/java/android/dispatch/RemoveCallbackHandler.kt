/*
 * Cancellation handler that removes the pending task from the context's handler, whatever the
 * cause.
 */
package android.dispatch

internal class RemoveCallbackHandler(
    private val context: HandlerContext,
    private val task: Runnable
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        context.handler.removeCallbacks(task)
    }
}
