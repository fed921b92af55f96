package app.consent.metrics

import callback.MetricsCallback

import com.sourcepoint.cmplibrary.exception.ConsentLibExceptionK

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * Implements MetricsLogger to send an HTTP post request to ConsentMetrics containing the relevant error info
 * @param httpClient : Performs HTTP calls
 * @param bodyFactory : Formats relevant info for the error into the json format required for the instance
 */

class HttpMetricsLogger (
    private val httpClient: OkHttpClient,
    private val bodyFactory: JsonErrorBodyFactory
) : MetricsLogger {

    private val metricsUrl = "https://cdn.privacy-mgmt.com/wrapper/metrics/v1/custom-metrics"

    /**
     * Sends the error information as an asynchronous HTTP post request.
     * @param exception : A ConsentLibException whose' details should be logged
     */
    override fun logException(exception: ConsentLibExceptionK) {
        // The media type is built from a literal, so the fallback to an empty header only applies
        // if parsing returns null.
        val mediaType = "application/json".toMediaTypeOrNull()
        // The whole body is built before the request, so any exception thrown by the factory
        // reaches the caller and nothing is sent.
        val json = bodyFactory.buildErrorBody(exception).toRequestBody(mediaType)

        val request = Request.Builder()
            .url(metricsUrl)
            .method("POST", json)
            .header("Accept",/* acceptHeader=*/mediaType?.toString() ?: "")
            .header("Content-Type",/* contentTypeHeader=*/mediaType?.toString() ?: "")
            .build()

        // enqueue returns at once, and MetricsCallback receives the outcome, so this method never
        // reports failure to its caller.
        val asyncCall = httpClient.newCall(request)
        asyncCall.enqueue(MetricsCallback())
    }

    // unused implementations
    override fun logDebug(tag:String?, msg:String){}
    /**
     * These loggers do nothing here, so calls through the MetricsLogger interface are silently
     * dropped.
     */
    override fun logInfo(tag: String?, msg:String?){}
    override fun logVerbose(tag:String?, msg: String){}
    override fun logMessage(msg: String){}
    override fun flush(){}
    override fun logJson(tag:String, name:String?, json: JSONObject?){}
    override fun logEvent(tag:String?, name:String?, value:String?){}
    override fun logStatus(tag:String?, id:String?, status: String, key:String?){}
    override fun logContent(tag: String?,msg:String, content: String){}
    override fun logMetric(tag: String?, msg: String){}
    override fun logTag(tag:String, msg: String?){}
}
