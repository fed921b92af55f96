package app.consent.metrics

import com.sourcepoint.cmplibrary.exception.ConsentLibExceptionK

import org.json.JSONObject

/**
 * Defines the log arguments available with this logging implementation
 */

interface MetricsLogger {

    /**
     * logs a ConsentLibExceptionK
     * @param exception : A ConsentLibException whose' details should be logged
     */
    fun logException(exception: ConsentLibExceptionK)
    /**
     * Every method except logException returns Unit, so callers get no result back from them.
     */
    fun logDebug(tag:String?, msg:String)
    fun logInfo(tag:String?, msg:String?)
    fun logVerbose(tag:String?, msg:String)
    fun logMessage(msg: String)
    fun flush()
    fun logJson(tag:String, name:String?, json: JSONObject?)
    fun logEvent(tag:String?, name:String?, value:String?)
    fun logStatus(tag:String?, id:String?, status: String, key:String?)
    fun logContent(tag: String?,msg:String, content: String)
    fun logMetric(tag: String?, msg: String)
    fun logTag(tag:String, msg: String?)
}
