// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent/ProcessCampaignResponse.kt names; only the members its callers use, written from them.
package app.action

/**
 * Actions on the consent state.
 */
sealed class ConsentAction {
    /** Keeps the local state the server sent with its last response. */
    class UpdateLocalState(val localState: String) : ConsentAction()
}
