// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent3/UnifiedMessageRequest.kt, app/util2/ViewModelScope.java name; only the members its
// callers use, written from them.
package app.consent3

/**
 * Which data a message request asks the server to include, as [flags].
 */
data class IncludeData(val flags: Int)
