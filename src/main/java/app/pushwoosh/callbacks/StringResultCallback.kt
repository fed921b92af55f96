/*
 * Resumes a waiting coroutine with the string from a Pushwoosh result, or with its exception. A
 * success with null data counts as a failure; if there is no exception either, checkNotNull throws
 * instead.
 */
package app.pushwoosh.callbacks

import com.pushwoosh.exception.PushwooshException
import com.pushwoosh.function.Callback
import com.pushwoosh.function.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class StringResultCallback<E : PushwooshException>(private val deferred: Continuation<String>) :
    Callback<String, E> {
    override fun process(result: Result<String, E>) {
        val data = result.data
        if (result.isSuccess && data != null)
            deferred.resume(data)
        else
            deferred.resumeWithException(checkNotNull(result.exception))
    }
}
