// Stand-in for Play services Tasks (play-services-tasks): the type that
// analytics/upload/UploadCallback.kt names; only the members its callers use, written from them.
package callbacks

import tasks.TaskCallback

/** The completion callbacks registered on a task and not yet removed. */
class CallbackHolder {
    val callbacks: MutableList<TaskCallback> = mutableListOf()
}
