package app.billing2

import app.billing.BillingDataSource
import app.billing.PurchaseRepository
import de.dorvonor.oneplatform.features.billing.ui.BillingBottomSheet
import de.dorvonor.oneplatform.features.billing.ui.BillingSheetLinks
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

object BillingModules {

    val billingModule = module {
        BillingModuleDefinition(this)
    }

    object BillingModuleDefinition : (Module) -> Unit {
        override fun invoke(module: Module) {
            // Registered once as a shared instance, also under its secondary types, so all three
            // types resolve to one instance.
            module.single(definition = BillingStoreFactory) binds arrayOf(BillingDataSource::class, PurchaseRepository::class)
            // The view model is a factory and is not bound under secondary types.
            module.factory(definition = BillingViewModelFactory())
            module.factory<BillingBottomSheet.BillingSheetDependencies> { BillingSheetLinks(get()) }
        }
    }
}
