// Stand-in for the Pushwoosh 6 SDK API (not served here): only the members the app's code calls.
package com.pushwoosh.function

import com.pushwoosh.exception.PushwooshException

/** Receives the result of an asynchronous SDK call. */
fun interface Callback<T, E : PushwooshException> {
    fun process(result: Result<T, E>)
}

/** Either data (success) or an exception (failure). */
class Result<T, E : PushwooshException> private constructor(val data: T?, val exception: E?) {
    val isSuccess: Boolean get() = exception == null

    companion object {
        fun <T, E : PushwooshException> fromData(data: T?): Result<T, E> = Result(data, null)
    }
}
