/*
 * Links a store purchase to a user term, then acknowledges it with billing. It returns true only
 * when both steps succeed.
 */
package purchase

import app.billing.BillingDataSource
import model.AcknowledgePurchase
import logging.Logger
import app.userdata.UserRepository

internal class AcknowledgePurchaseUseCaseImpl(
    private val purchaseRepository: BillingDataSource,
    private val pianoRepository: UserRepository
): AcknowledgePurchaseUseCase {

    override suspend fun invoke(acknowledgePurchase: AcknowledgePurchase): Boolean {
        // Keeps the term entries whose value equals the purchased product. For example, with terms
        // {T1 to "a", T2 to "b"} and product "b", only T2 remains. With several matches, the first
        // key in iteration order is used.
        val products = pianoRepository.getTerms().filter { it.value == acknowledgePurchase.playStoreProduct }
        val termId = products.keys.firstOrNull()

        // With no matching term or no term id, this logs the term map, fetching it a second time,
        // and returns false.
        if(termId?.id != null) {
            val linked = pianoRepository.createConversion(termId.id, acknowledgePurchase.puid, acknowledgePurchase.purchaseJson)
            if (!linked) {
                Logger.log("Create conversion went wrong with termId: $termId, userId: ${acknowledgePurchase.puid}, purchaseJason ${acknowledgePurchase.purchaseJson}")
                return false
            }
        }else{
            Logger.warn("Can not find termId for product=${acknowledgePurchase.playStoreProduct}. Given map from piano: ${pianoRepository.getTerms()}")
            return false
        }
        // Reached only after the conversion succeeded, so a purchase is never acknowledged without
        // a linked term.
        val result = purchaseRepository.acknowledgePurchase(acknowledgePurchase.purchaseToken)
        return if(result) {
            Logger.log("Purchase is Linked to the User and Acknowledged")
            true
        }else {
            Logger.log("Acknowledge Purchase didn't work")
            false
        }
    }
}
