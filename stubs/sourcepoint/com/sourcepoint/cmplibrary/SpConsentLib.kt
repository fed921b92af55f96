// Stand-in for the Sourcepoint CMP SDK (not served here): only what the app calls.
// It shows no remote message. loadMessage answers with the consent the user last gave, kept on the
// device in the shared preferences "sourcepoint_consent" (key "granted_vendors": the ids of the
// vendors granted), through the client's onConsentReady and onSpFinished. loadPrivacyManager hands
// the client an empty view to show, as the library would with its privacy-manager page.
package com.sourcepoint.cmplibrary

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SPGDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.SpConfig

/** Loads consent messages and the privacy manager for one activity. */
interface SpConsentLib {
    fun loadMessage(authId: String?)
    fun loadPrivacyManager(pmId: String, campaignType: CampaignType)
    fun showView(view: View)
    fun removeView(view: View)
    fun dispose()
}

internal class LocalConsentLib(
    private val activity: Activity,
    private val spClient: SpClient,
    private val spConfig: SpConfig
) : SpConsentLib {

    /**
     * authId is ignored in this stub, unlike the library, which sends it to the server to load the
     * consent of that authenticated user.
     */
    override fun loadMessage(authId: String?) {
        val granted = activity.getSharedPreferences("sourcepoint_consent", Context.MODE_PRIVATE)
            .getStringSet("granted_vendors", emptySet()).orEmpty()
        val consents = SPConsents(SPGDPRConsent(GDPRConsent(granted.associateWith { GDPRPurposeGrants(true) })))
        spClient.onConsentReady(consents)
        spClient.onSpFinished(consents)
    }

    override fun loadPrivacyManager(pmId: String, campaignType: CampaignType) {
        spClient.onUIReady(View(activity).apply { tag = pmId })
    }

    override fun showView(view: View) {
        activity.addContentView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * Empty in this stub, whereas the library's dispose releases what it holds for the activity.
     */
    override fun dispose() {
    }
}
