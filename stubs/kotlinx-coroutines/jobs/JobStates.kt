package jobs

/** States a job's completion can report. */
object JobStates {
    /** The job finished its own work and waits for its children. */
    @JvmField
    val WAITING_CHILDREN = Any()

    /** The value of a completed state; states here are never boxed. */
    fun unbox(state: Any?): Any? = state
}
