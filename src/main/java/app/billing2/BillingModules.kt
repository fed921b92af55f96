package app.billing2

import app.billing.BillingDataSource
import app.billing.BillingDataSource2
import app.billing.PurchaseRepository
import com.google.android.gms.internal.measurement.r2_2
import de.dorvonor.oneplatform.features.billing.ui.BillingViewModel
import kotlin.reflect.KClass

object BillingModules {
    val billingModule = kp.a_2(false).also {
        BillingModuleDefinition(it)
    }

    object BillingModuleDefinition : (kp.a_2) -> Unit {
        override fun invoke(module: kp.a_2) {
            val concreteType = BillingDataSource2::class
            // Registered once as a shared instance; the trailing 1 marks it apart from the view
            // model entry, which uses 2.
            val definition = hp.a_2(np.b_2.e, concreteType, null, BillingStoreFactory, 1)
            val instanceHolder = ip.d_2(definition)
            module.a(instanceHolder)
            module.c(instanceHolder)

            // The singleton is also registered under its secondary types
            val secondaryTypes = arrayOf<KClass<*>>(BillingDataSource::class, PurchaseRepository::class)
            // The bound type list is rebuilt with room for the old types plus the two secondary
            // ones, then replaced.
            val boundDefinition = instanceHolder.a
            val types = ArrayList<KClass<*>>(boundDefinition.f.size + secondaryTypes.size)
            types.addAll(boundDefinition.f)
            types.addAll(secondaryTypes)
            boundDefinition.f = types
            // Each secondary type gets its own lookup key pointing at the same holder, so all
            // three types resolve to one instance.
            for (interfaceType in secondaryTypes) {
                val mappedDefinition = instanceHolder.a
                val tripleKey = r2_2.M(interfaceType, mappedDefinition.c, mappedDefinition.a_5)
                module.d(tripleKey, instanceHolder)
            }

            // The view model uses a different holder type and is not bound under secondary types.
            val factoryDefinition = hp.a_2(np.b_2.e, BillingViewModel::class, null, BillingViewModelFactory(), 2)
            val factoryInstanceHolder = ip.a_2(factoryDefinition)
            module.a(factoryInstanceHolder)
        }

    }

}
