package app.consent.metrics

import com.sourcepoint.cmplibrary.exception.ConsentLibExceptionK

/**
 * Defines the format which the ConsentMetrics endpoint requires
 */

interface ErrorBodyFactory {
    /**
     * Formats information from the exception, client details and configuration details into the
     * format required.
     * @param exception : A ConsentLibException whose details should be used for the error body
     */
    fun buildErrorBody(exception: ConsentLibExceptionK) : String
}
