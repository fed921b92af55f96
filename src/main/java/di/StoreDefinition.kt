/*
 * Builds PushCacheImpl from the Android context registered with Koin; PushModule exposes the
 * result only as PushCache.
 */
package di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.push.cache.PushCacheImpl

internal class StoreDefinition : Function2<Scope, ParametersHolder, PushCacheImpl> {
    override fun invoke(scope: Scope, it: ParametersHolder): PushCacheImpl {
        return PushCacheImpl(scope.androidContext())
    }
}
