// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent/ProcessCampaignResponse.kt names; only the members its callers use, written from them.
package app.consent.metrics

/**
 * Separators put between the parts of a log message.
 */
enum class LogSeparator(val value: String) {
    NL("\n")
}
