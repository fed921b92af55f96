/*
 * Resumes a waiting coroutine from a Pushwoosh callback: with true on any success, whatever the
 * data, otherwise with the result's exception. process must run at most once per continuation.
 */
package app.pushwoosh.callbacks

import com.pushwoosh.exception.PushwooshException
import com.pushwoosh.function.Callback
import com.pushwoosh.function.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BooleanResultCallback<T, E : PushwooshException>(
    private val deferred: Continuation<Boolean>
) : Callback<T, E> {

    override fun process(result: Result<T, E>) {
        if (result.isSuccess)
            deferred.resume(true)
        else
            deferred.resumeWithException(checkNotNull(result.exception))
    }
}
