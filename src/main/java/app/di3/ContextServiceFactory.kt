/*
 * Builds a SettingsStore from one dependency resolved by type and one resolved under the
 * applicationScope qualifier.
 */
package app.di3

import app.di2.AppModules
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextServiceFactory {

    fun create(scope: Scope, params: ParametersHolder) : app.settings2.SettingsStore {
        return app.settings2.SettingsStore(scope.get(), scope.get(AppModules.applicationScope))
    }
}
