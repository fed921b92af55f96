// Stand-in for kotlinx.coroutines, an internal it keeps out of its public API: the type that
// scope/Helpers.kt names; only the members its callers use, written from them.
package kotlinx.coroutines.internal

import kotlin.coroutines.Continuation

/** A coroutine that a block's result completes. */
abstract class s_2<T> : Continuation<T> {
    /**
     * Completes with [state] unless already completing; returns the state it ends in, or
     * jobs.JobStates.WAITING_CHILDREN while its children still run.
     */
    abstract fun r0(state: Any?): Any?
}
