// Stand-in for the Sourcepoint CMP SDK (not served here): only what the app calls.
package com.sourcepoint.cmplibrary.exception

/**
 * The consent library's own exception, written from this app's callers: a [description] for the
 * reader and a [code] naming the kind of failure, both sent in metrics error reports.
 */
open class ConsentLibExceptionK(
    val description: String,
    val code: String,
    cause: Throwable? = null
) : RuntimeException(description, cause)
