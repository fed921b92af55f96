package app.exception

import com.sourcepoint.cmplibrary.exception.ConsentLibExceptionK

/**
 * This throwable as a consent library exception: itself when it is one, otherwise wrapped with its
 * message and its class name as the code.
 */
fun Throwable.toConsentException(): ConsentLibExceptionK =
    this as? ConsentLibExceptionK
        ?: ConsentLibExceptionK(message ?: toString(), javaClass.simpleName, this)
