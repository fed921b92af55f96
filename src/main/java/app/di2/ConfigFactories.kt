/*
 * Each function matches Koin's definition signature (Scope, ParametersHolder) and builds one
 * configuration value on every call. Some return fixed values. Others pull their inputs from the
 * scope with scope.get, so the types they ask for must be defined in the same Koin graph before
 * these are resolved. A missing definition makes Koin throw at resolution time.
 */
package app.di2

import app.config.AccountType
import app.config.ApiClient
import app.config.ApiConfig
import app.config.AppConfig
import app.config.BackendHost
import app.config.OutBoundFeedsUrl
import app.config.ShowRepository
import app.config.XpressoAuthLambda
import app.connectivity.Clock
import app.consent2.CmpConfig
import app.epaper.EpaperConfig
import app.featureflags.FeatureFlagsStore
import app.webclient.WebClientId
import de.dorvonor.oneplatform.util.config.RedirectUri
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/*
 * The configuration singles of AppModules.appModule.
 */

object ReleaseInfoFactory {
    /**
     * The Clock lambda reads System.currentTimeMillis each time it is asked, not once when this
     * ApiConfig is built.
     */
    fun getReleaseInfo(scope: Scope, params: ParametersHolder): ApiConfig =
        ApiConfig(0L, Clock { System.currentTimeMillis() })
}

object EnvironmentFactory {
    /**
     * Always PROD, whatever the scope holds.
     */
    fun getApiEnvironment(scope: Scope, params: ParametersHolder): ShowRepository = ShowRepository.PROD
}

object SessionManagerFactory {
    /**
     * Both CmpConfig arguments are resolved from the scope by their parameter types.
     */
    fun getCmpConfig(scope: Scope, params: ParametersHolder): CmpConfig = CmpConfig(scope.get(), scope.get())
}

object RedirectUriFactory {
    fun getRedirectUri(scope: Scope, params: ParametersHolder): RedirectUri = RedirectUri("np://oauth")
}

object AccountServiceFactory {
    /**
     * The argument's type is inferred from the OutBoundFeedsUrl constructor, so a definition of
     * that type must exist.
     */
    fun getAccountService(scope: Scope, params: ParametersHolder): OutBoundFeedsUrl = OutBoundFeedsUrl(scope.get())
}

object AccountTypeFactory {
    /**
     * Reads applicationId off the ApiClient resolved from the scope.
     */
    fun getAccountType(scope: Scope, params: ParametersHolder): AccountType =
        AccountType(scope.get<ApiClient>().applicationId)
}

object AccountStateFactory {
    /**
     * AppConfig takes the ApiConfig's toString text, so its content follows that class's toString.
     */
    fun getAccountState(scope: Scope, params: ParametersHolder): AppConfig =
        AppConfig(scope.get<ApiConfig>().toString())
}

object EndpointFactory {
    /**
     * The base URL goes through BackendHost.rebase first, and url comes from a new
     * XpressoAuthLambda on every call.
     */
    fun getFlowEndpoint(scope: Scope, params: ParametersHolder): XpressoEndpoint = XpressoEndpoint(
        url = XpressoAuthLambda().url,
        baseUrl = BackendHost.rebase("https://api.auth-service.example/"),
        responsePath = "np"
    )
}

object WebClientIdFactory {
    fun getWebClientId(scope: Scope, params: ParametersHolder): WebClientId = WebClientId("YOUR_WEB_CLIENT_ID")
}

object EPaperFeatureFactory {
    /**
     * isEnabledForVariant is fixed at true, and the flag flow from FeatureFlagsStore is passed on
     * as is.
     */
    fun getEpaperConfig(scope: Scope, params: ParametersHolder): EpaperConfig =
        EpaperConfig(isEnabledForVariant = true, epaperFeatureFlagFlow = scope.get<FeatureFlagsStore>().epaperFlag)
}
