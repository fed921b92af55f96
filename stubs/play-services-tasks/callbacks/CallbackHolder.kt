package callbacks

import tasks.TaskCallback

/** The completion callbacks registered on a task and not yet removed. */
class CallbackHolder {
    val callbacks: MutableList<TaskCallback> = mutableListOf()
}
