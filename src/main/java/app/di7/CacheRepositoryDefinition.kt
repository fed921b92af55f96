/*
 * Creates the PurStore from the Android context held by the Koin scope; the scope parameters are
 * ignored.
 */
package app.di7

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pur.PurStore

object CacheRepositoryDefinition : (Scope, ParametersHolder) -> PurStore {
    override fun invoke(
        scope: Scope,
        scopeParams: ParametersHolder
    ): PurStore = PurStore(scope.androidContext())
}
