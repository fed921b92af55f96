package app.di7

import androidx.fragment.app.o_2
import com.google.android.gms.internal.measurement.r2_2
import zaldevan.ZaldeVanManager
import zaldevan.ZaldeVanManagerImpl
import pur.PurStore

object CacheModules {
    val cacheModule: kp.a_2 = kp.a_2(false).also { module ->
        val rootScope = np.b_2.e
        val storeFactory = o_2.a(
            hp.a_2(rootScope, PurStore::class, null, CacheRepositoryDefinition, 1),
            module
        )
        // The factories are only queued for eager creation when the module was built with the flag
        // set, which here is false.
        val createdAtStart = module.a
        if (createdAtStart) {
            module.c(storeFactory)
        }
        val managerFactory = o_2.a(
            hp.a_2(rootScope, ZaldeVanManagerImpl::class, null, ControllerDefinition, 1),
            module
        )
        if (createdAtStart) {
            module.c(managerFactory)
        }
        // The manager is also registered under its interface type.
        val boundType = ZaldeVanManager::class
        val definition = managerFactory.a
        definition.f = definition.f + boundType
        val boundDefinition = managerFactory.a
        module.d(r2_2.M(boundType, boundDefinition.c, boundDefinition.a_5), managerFactory)
    }
}
