/*
 * Returns a new AppearanceRepository with no dependencies; AppModule registers it as a factory.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.appearance.AppearanceRepository

object StoreFactory {

    fun create(scope: Scope, params: ParametersHolder) : AppearanceRepository {
        return AppearanceRepository()
    }
}
