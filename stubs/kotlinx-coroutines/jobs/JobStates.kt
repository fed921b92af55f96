// Stand-in for kotlinx.coroutines, an internal it keeps out of its public API: the type that
// scope/Helpers.kt names; only the members its callers use, written from them.
package jobs

/** States a job's completion can report. */
object JobStates {
    /** The job finished its own work and waits for its children. */
    @JvmField
    val WAITING_CHILDREN = Any()

    /** The value of a completed state; states here are never boxed. */
    fun unbox(state: Any?): Any? = state
}
