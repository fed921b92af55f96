/*
 * Resumes a waiting coroutine with the TagsBundle from a Pushwoosh result, or with its exception.
 * A success without data is treated as a failure; if the exception is also null, process throws
 * IllegalStateException and the coroutine stays suspended.
 */
package app.pushwoosh.callbacks

import com.pushwoosh.exception.PushwooshException
import com.pushwoosh.function.Callback
import com.pushwoosh.function.Result
import com.pushwoosh.tags.TagsBundle
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TagsBundleCallback<E : PushwooshException>(private val deferred: Continuation<TagsBundle>) :
    Callback<TagsBundle, E> {
    override fun process(result: Result<TagsBundle, E>) {
        val data = result.data
        if (result.isSuccess && data != null)
            deferred.resume(data)
        else
            deferred.resumeWithException(checkNotNull(result.exception))
    }
}
