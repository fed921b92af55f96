/*
 * Times each OkHttp request as a Firebase Performance HttpMetric, recording the request payload
 * size, response payload size, content type, status code and whether the cache took part. The
 * metric is started before proceeding and stopped in finally, so it is closed on success and on
 * any failure. An IOException also tags the metric with the exception's class name before it is
 * rethrown.
 */
package app.net.interceptor

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.HttpMetric
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.util.Timer
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class NetworkTimingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

       val performance = Firebase.performance

        val request: Request = chain.request()
        val data = request.body
        // OkHttp reports -1 when the length is unknown, and a request without a body records 0.
        val size = data?.contentLength() ?: 0L

        val networkImpl = HttpMetric(
            request.url.toUrl(),
            request.method,
            TransportManager.getInstance(),
            Timer()
        )

        try {
            networkImpl.start()
            networkImpl.setRequestPayloadSize(size)

            val response = chain.proceed(request)
            val responseData = response.body
            // Same rule for the response: -1 when unknown, 0 when there is no body.
            val dataSize = responseData?.contentLength() ?: 0L
            val mimeType = responseData?.contentType()

            networkImpl.setResponsePayloadSize(dataSize)
            networkImpl.setResponseContentType(mimeType?.toString())
            networkImpl.setHttpResponseCode(response.code)

            // cacheResponse is non-null when the HTTP cache supplied or validated this response.
            networkImpl.putAttribute("cache", (response.cacheResponse != null).toString())
            return response
        } catch (e: IOException) {
            networkImpl.putAttribute("exception", e::class.simpleName ?: "unknown")
            throw e
        } finally {
            networkImpl.stop()
        }
    }
}
