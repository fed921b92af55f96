/*
 * Routes one CMP legal-link action: the login and subscribe actions go through the manager's login
 * callbacks, while the three notice links open a link by number and then reload the CMP message
 * with false.
 */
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
            LegalLinkType.PUR_LOGIN -> manager.runCallbackAfterLoginOrShowCmp(ShowPurCmpIfLoggedInLambda(manager = manager)::invoke)
            LegalLinkType.PUR_SUBSCRIBE -> manager.runCallbackWithAbostatusAfterLogin(SubscribeIfNoAboLambda(manager = manager))
            LegalLinkType.GDPR -> {
                manager.openLink(3)
                // The !! throws a NullPointerException when cmpManager is still null, so this
                // handler expects the CMP to be initialized.
                manager.cmpManager!!.loadMessage(false)
            }
            LegalLinkType.PRIVACY_NOTICE -> {
                manager.openLink(1)
                manager.cmpManager!!.loadMessage(false)
            }
            LegalLinkType.LEGAL_NOTICE -> {
                manager.openLink(2)
                manager.cmpManager!!.loadMessage(false)
            }
        }
    }
}
