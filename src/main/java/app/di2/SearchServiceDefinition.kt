/*
 * Koin definition that builds ServiceClients from the scope. It resolves the client and endpoint
 * by type and takes the converter factory under its qualifier. Its three URLs are properties read
 * from the AppConfig, SSOClientID and RedirectUri singles. Each get() runs at construction, so
 * those bindings must be loaded, or building ServiceClients throws.
 */
package app.di2

import app.config.AppConfig
import app.network.ServiceClients
import de.dorvonor.oneplatform.util.config.RedirectUri
import de.dorvonor.oneplatform.util.config.SSOClientID
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SearchServiceDefinition : (Scope, ParametersHolder) -> ServiceClients {
    override fun invoke(scope: Scope, params: ParametersHolder): ServiceClients {
        return ServiceClients(
            client = scope.get(),
            converterFactory = scope.get(qualifier = AppModules.serializerConverterFactory),
            endpoint = scope.get(),
            legacyUrl = scope.get<AppConfig>().baseUrl,
            primaryUrl = scope.get<SSOClientID>().id,
            secondaryUrl = scope.get<RedirectUri>().uri
        )
    }
}
