// Stand-in for the Sourcepoint CMP SDK (not served here): only what the app calls.
package com.sourcepoint.cmplibrary.exception

/** The legislation a campaign runs under. */
enum class CampaignType {
    /**
     * Only GDPR here; the library's enum also has CCPA.
     */
    GDPR
}
