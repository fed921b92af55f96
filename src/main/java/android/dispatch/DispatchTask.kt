/*
 * Runnable that resumes a suspended coroutine with Unit through the given context when it is run.
 */
package android.dispatch

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi

internal class DispatchTask(
    private val continuation: CancellableContinuation<Unit>,
    private val context: HandlerContext
) : Runnable {
    /**
     * resumeUndispatched continues the coroutine right here on run's own thread, without
     * dispatching it again through context.
     */
    override fun run() {
        // Calls context.resumeUndispatched with Unit, using continuation as the receiver.
        @OptIn(ExperimentalCoroutinesApi::class)
        with(continuation) { this@DispatchTask.context.resumeUndispatched(Unit) }
    }
}
