/*
 * Creates the billing view model from an auth state provider, a purchase repository and a consent
 * event tracker, all resolved from the Koin scope; the definition parameters are ignored.
 */
package app.billing2

import app.analytics3.ConsentEventTracker
import app.auth3.AuthStateFlowProvider
import app.billing.PurchaseRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import de.dorvonor.oneplatform.features.billing.ui.BillingViewModel

class BillingViewModelFactory : (Scope, ParametersHolder) -> BillingViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): BillingViewModel {
        val it: AuthStateFlowProvider = scope.get()
        // In BillingModules this type is bound to the shared billing store singleton, so every
        // view model gets that same instance.
        val purchaseRepository: PurchaseRepository = scope.get()
        val consentEventTracker: ConsentEventTracker = scope.get()
        return BillingViewModel(it, purchaseRepository, consentEventTracker)
    }

}
