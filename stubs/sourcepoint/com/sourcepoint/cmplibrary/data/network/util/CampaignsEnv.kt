// Stand-in for the Sourcepoint CMP SDK (not served here): only what the app calls.
package com.sourcepoint.cmplibrary.data.network.util

/** Which campaigns a property runs: the published ones or the staged ones. */
enum class CampaignsEnv {
    STAGE,
    PUBLIC
}
