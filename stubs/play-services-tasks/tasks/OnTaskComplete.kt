// Stand-in for Play services Tasks (play-services-tasks): the type that
// analytics/upload/UploadCallback.kt names; only the members its callers use, written from them.
package tasks

/** Told when a task has completed. */
interface OnTaskComplete {
    fun onComplete(task: Task?)
}
