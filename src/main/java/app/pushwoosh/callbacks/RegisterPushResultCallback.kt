/*
 * Resumes a waiting coroutine from a Pushwoosh callback with the registration data, or with the
 * result's exception.
 */
package app.pushwoosh.callbacks

import com.pushwoosh.RegisterForPushNotificationsResultData
import com.pushwoosh.exception.PushwooshException
import com.pushwoosh.function.Callback
import com.pushwoosh.function.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RegisterPushResultCallback<E : PushwooshException>(private val deferred: Continuation<RegisterForPushNotificationsResultData>) :
    Callback<RegisterForPushNotificationsResultData, E> {
    override fun process(result: Result<RegisterForPushNotificationsResultData, E>) {
        val data = result.data
        // A success that carries null data is handled as a failure. If its exception is also null,
        // checkNotNull throws IllegalStateException out of process, and the coroutine is never
        // resumed.
        if (result.isSuccess && data != null)
            deferred.resume(data)
        else
            deferred.resumeWithException(checkNotNull(result.exception))
    }
}
