// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent3/UnifiedMessageRequest.kt names; only the members its callers use, written from them.
package app.consent3

/**
 * The campaigns a message request asks for.
 */
class CampaignCollection
