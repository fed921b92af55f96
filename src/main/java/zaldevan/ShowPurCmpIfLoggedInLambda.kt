package zaldevan

import logging.Logger

/** Shows the Pur CMP again when the logged-in user has no Pur abo. */
public class ShowPurCmpIfLoggedInLambda(
    private val manager: ZaldeVanManagerImpl,
) {

    /**
     * Only call this for a logged-in user. Without a Pur abo, the CMP message is loaded again,
     * passing false.
     */
    public suspend operator fun invoke() {
        if (!manager.hasZaldeVan()) {
            Logger.info("User logged in but without pur abo.") //this function is only invoked if the user is logged in
            manager.cmpManager?.loadMessage(false)

        } else {
            Logger.info("User has a valid Pur abo after CMP login.")
        }
    }
}
