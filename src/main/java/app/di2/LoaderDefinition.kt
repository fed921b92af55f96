/*
 * Koin definition that builds the aliased Loader from the scope. It takes the converter factory
 * under the serializerConverterFactory qualifier, because that binding carries that qualifier, and
 * resolves client, endpoint and token store by type.
 */
package app.di2

import user.UserClient as Loader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoaderDefinition : (Scope, ParametersHolder) -> Loader {
    override fun invoke(scope: Scope, params: ParametersHolder): Loader {
        return Loader(
            client = scope.get(),
            converterFactory = scope.get(qualifier = AppModules.serializerConverterFactory),
            endpoint = scope.get(),
            tokenStore = scope.get()
        )
    }
}
