package app.billing2

import app.analytics3.ConsentEventTracker
import app.auth3.AuthStateFlowProvider
import app.billing.PurchaseRepository
import de.dorvonor.oneplatform.features.billing.ui.BillingViewModel

class BillingViewModelFactory : (op.b_2, lp.a_2) -> BillingViewModel {
    /**
     * Each dependency is resolved from the scope on every call; params are ignored, so callers
     * cannot pass arguments in.
     */
    override fun invoke(scope: op.b_2, params: lp.a_2): BillingViewModel {
        // Resolution fails if any of the three types is not registered in the scope.
        val it: AuthStateFlowProvider = scope.a(null, AuthStateFlowProvider::class, null)
        val purchaseRepository: PurchaseRepository = scope.a(null, PurchaseRepository::class, null)
        val consentEventTracker: ConsentEventTracker = scope.a(null, ConsentEventTracker::class, null)
        return BillingViewModel(it, purchaseRepository, consentEventTracker)
    }

}
