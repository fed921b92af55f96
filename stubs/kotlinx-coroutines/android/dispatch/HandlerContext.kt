// Stand-in for kotlinx.coroutines, an internal it keeps out of its public API: the type that
// android/dispatch/DispatchTask.kt, android/dispatch/HandlerFactory.kt,
// android/dispatch/RemoveCallbackHandler.kt name; only the members its callers use, written from them.
package android.dispatch

import android.os.Handler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Main dispatcher that runs blocks on [handler]; a delayed resume is posted there and its post is
 * removed again when the continuation is cancelled.
 */
@OptIn(InternalCoroutinesApi::class)
internal class HandlerContext(val handler: Handler) : AbstractMainDispatcher() {
    override val immediate: HandlerContext
        get() = this

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // A rejected post is dropped here; kotlinx.coroutines instead cancels the job when post
        // returns false.
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val task = DispatchTask(continuation, this)
        handler.postDelayed(task, timeMillis)
        continuation.invokeOnCancellation(RemoveCallbackHandler(this, task))
    }
}
