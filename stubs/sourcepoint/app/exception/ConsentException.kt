// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent/HandleConsentError.kt names; only the members its callers use, written from them.
package app.exception

import com.sourcepoint.cmplibrary.exception.ConsentLibExceptionK

/**
 * This throwable as a consent library exception: itself when it is one, otherwise wrapped with its
 * message and its class name as the code.
 */
fun Throwable.toConsentException(): ConsentLibExceptionK =
    this as? ConsentLibExceptionK
        ?: ConsentLibExceptionK(message ?: toString(), javaClass.simpleName, this)
