package tasks

/** Told when a task has completed. */
interface OnTaskComplete {
    fun onComplete(task: Task?)
}
