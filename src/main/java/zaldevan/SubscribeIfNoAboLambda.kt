package zaldevan

import logging.Logger

/** Starts the Pur abo subscription if the user has no abo yet. */
public class SubscribeIfNoAboLambda(
    private val manager: ZaldeVanManagerImpl,
) {

    /**
     * Does nothing when hasAbo is true, so a user who already has an abo never sees the billing
     * flow.
     */
    public suspend operator fun invoke(hasAbo: Boolean) {
        if (!hasAbo ) {
            Logger.info("User want to subscribe to a Pur Abo. Show billingFlow.")
            manager.subscribePur()
        }
    }
}
