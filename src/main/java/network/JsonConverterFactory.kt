/*
 * The factory claims only methods returning Call of ApiResult and passes every other return type
 * on by returning null. It wraps the real call in ResultCall, which always reports a successful
 * Retrofit response with the outcome inside the ApiResult. So enqueue never calls onFailure, and
 * execute turns thrown exceptions into Error as well.
 */
package network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Retrofit call adapter for service methods that return [ApiResult]: a 2xx answer is a Success with
 * the body, any other answer a ServerError with the error body decoded as the error type, and a
 * call that fails (no connection, unreadable body) an Error with its cause.
 */
class JsonConverterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val resultType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(resultType) != ApiResult::class.java) return null
        resultType as ParameterizedType
        // The error converter is looked up once per service method for the second type argument.
        // An error type with no registered converter therefore fails when the method's adapter is
        // created.
        val errorConverter = retrofit.responseBodyConverter<Any?>(getParameterUpperBound(1, resultType), annotations)
        return object : CallAdapter<Any?, Call<ApiResult<Any?, Any?>>> {
            // Retrofit decodes a successful body as the first type argument.
            override fun responseType(): Type = getParameterUpperBound(0, resultType)
            override fun adapt(call: Call<Any?>): Call<ApiResult<Any?, Any?>> = ResultCall(call, errorConverter)
        }
    }
}

private class ResultCall(
    private val delegate: Call<Any?>,
    private val errorConverter: Converter<ResponseBody, Any?>
) : Call<ApiResult<Any?, Any?>> {

    override fun enqueue(callback: Callback<ApiResult<Any?, Any?>>) = delegate.enqueue(object : Callback<Any?> {
        override fun onResponse(call: Call<Any?>, response: Response<Any?>) =
            callback.onResponse(this@ResultCall, Response.success(toResult(response)))

        // Network failures arrive as a successful response that carries an Error without a body.
        override fun onFailure(call: Call<Any?>, t: Throwable) =
            callback.onResponse(this@ResultCall, Response.success(ApiResult.Error(t, null)))
    })

    override fun execute(): Response<ApiResult<Any?, Any?>> =
        Response.success(try { toResult(delegate.execute()) } catch (e: Exception) { ApiResult.Error(e, null) })

    private fun toResult(response: Response<Any?>): ApiResult<Any?, Any?> = try {
        // A 2xx answer with no content gives a Success with a null body.
        if (response.isSuccessful) ApiResult.Success(response.body())
        else ApiResult.ServerError(response.errorBody()?.let { errorConverter.convert(it) }, response.code())
    } catch (e: Exception) {
        // A failing error-body conversion loses the HTTP code and yields an Error with the
        // conversion exception.
        ApiResult.Error(e, null)
    }

    /**
     * A Retrofit call can run only once, so clone wraps a fresh clone of the delegate with the
     * same converter.
     */
    override fun clone(): Call<ApiResult<Any?, Any?>> = ResultCall(delegate.clone(), errorConverter)
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
