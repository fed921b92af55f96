/*
 * Koin definition that creates a TenantUrlBuilder, taking its config argument from the Koin scope
 * by type.
 */
package app.di2

import app.featureflags.TenantUrlBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApiClientDefinition : (Scope, ParametersHolder) -> TenantUrlBuilder {
    override fun invoke(scope: Scope, params: ParametersHolder): TenantUrlBuilder {
        return TenantUrlBuilder(config = scope.get())
    }
}
