package zaldevan

import app.consent2.LegalLinkType

/**
 * Reagiert auf eine PUR-Aktion aus dem CMP; bei Links wird der Link geöffnet
 * und die CMP-Nachricht anschließend neu geladen.
 */
class CmpPurActionHandler(
    private val manager: ZaldeVanManagerImpl,
    private val action: LegalLinkType,
) {
    suspend fun handle() {

        when (action) {
            // Login-dependent actions go to the manager with a lambda. No message is reloaded
            // directly in this branch.
            LegalLinkType.PUR_ABO -> manager.runCallbackAfterLoginOrShowCmp(action = ShowPurCmpIfLoggedInLambda(manager = manager))
            LegalLinkType.IS_ALREADY_ABO -> manager.runCallbackWithAbostatusAfterLogin(action = SubscribeIfNoAboLambda(manager = manager))
            LegalLinkType.PRIVACY_POLICY -> {
                // The link opens first, then the message is reloaded so the CMP is shown again
                // after the user returns.
                manager.openLink(3)
                manager.cmpManager!!.loadMessage(false)
            }
            LegalLinkType.TERMS_OF_SERVICE -> {
                manager.openLink(1)
                manager.cmpManager!!.loadMessage(false)
            }
            LegalLinkType.ABOUT -> {
                manager.openLink(2)
                manager.cmpManager!!.loadMessage(false)
            }
        }
    }
}
