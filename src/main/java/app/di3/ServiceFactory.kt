/*
 * Creates SettingsConfigImpl from two dependencies resolved by type and one under the
 * applicationScope qualifier.
 */
package app.di3

import app.settings.config.SettingsConfigImpl
import app.di2.AppModules
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServiceFactory {

    fun create(scope: Scope, params: ParametersHolder) : SettingsConfigImpl {
        return SettingsConfigImpl(scope.get(), scope.get(), scope.get(AppModules.applicationScope))
    }
}
