package android.dispatch

import un.i_2

internal class DispatchTask(
    private val continuation: i_2<Unit>,
    private val context: HandlerContext
) : Runnable {
    override fun run() {
        // Calls context.f0 with Unit, using continuation as the receiver.
        with(continuation) { context.f0(Unit) }
    }
}
