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
