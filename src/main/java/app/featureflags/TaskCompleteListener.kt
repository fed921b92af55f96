/*
 * Bridges a Play services Task to a coroutine continuation: when the task completes, it resumes
 * with the task's exception if there is one, and otherwise with its result.
 */
package app.featureflags

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private class TaskCompleteListener<T>(
    private val task: Task<T>,
    private val continuation: Continuation<T>
) : OnCompleteListener<T> {
    override fun onComplete(it: Task<T>) {
        task.exception?.let {
            continuation.resumeWithException(it)
        } ?: continuation.resume(task.result)
    }
}
