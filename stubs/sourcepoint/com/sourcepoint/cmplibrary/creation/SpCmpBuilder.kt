// Stand-in for the Sourcepoint CMP SDK (not served here): only what the app calls.
package com.sourcepoint.cmplibrary.creation

import android.app.Activity
import com.sourcepoint.cmplibrary.LocalConsentLib
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.model.exposed.SpConfig

/** Collects what the consent library needs; all three must be set before it is built. */
class SpCmpBuilder {
    var spConfig: SpConfig? = null
    var activity: Activity? = null
    var spClient: SpClient? = null

    internal fun build(): SpConsentLib = LocalConsentLib(
        checkNotNull(activity) { "activity not set" },
        checkNotNull(spClient) { "spClient not set" },
        checkNotNull(spConfig) { "spConfig not set" }
    )
}
