package app.di2

import app.config.AccountConfig
import app.config.ApiClient
import app.config.ApiConfig
import app.config.AppConfig
import app.config.EpisodeRepository
import app.config.HttpClientConfig
import app.config.ShowRepository
import app.consent2.CmpConfig
import app.epaper.EpaperConfig
import app.featureflags.TenantUrlBuilder
import app.featureflags.UriSchemeResolver
import app.webclient.WebClientId
import de.dorvonor.oneplatform.util.config.RedirectUri
import de.dorvonor.oneplatform.util.config.SSOClientID
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import org.koin.dsl.module

/**
 * Central Koin module; each type is a singleton created lazily on first get.
 */
object AppModules {

    /**
     * Order of entries does not matter, since resolution happens at get time, but each requested
     * type needs exactly one registration or resolution fails.
     */
    internal val appModule = module {
        single<ApiConfig>(definition = ReleaseInfoFactory::getReleaseInfo)
        single<ShowRepository>(definition = EnvironmentFactory::getApiEnvironment)
        single<CmpConfig>(definition = SessionManagerFactory::getCmpConfig)
        single<RedirectUri>(definition = RedirectUriFactory::getRedirectUri)
        // Function references keep these definitions as plain objects that can be called directly.
        single<TenantUrlBuilder>(definition = ApiClientDefinition::invoke)
        single<UriSchemeResolver>(definition = DefaultProviderDefinition::invoke)
        single<SSOClientID>(definition = SsoClientIdDefinition::invoke)
        single<HttpClientConfig>(definition = ConfigDefinition::invoke)
        single<ApiClient>(definition = ConfigServiceDefinition::invoke)
        single<EpisodeRepository>(definition = AccountServiceFactory::getAccountService)
        single<AccountConfig>(definition = AccountTypeFactory::getAccountType)
        single<AppConfig>(definition = AccountStateFactory::getAccountState)
        single<XpressoEndpoint>(definition = EndpointFactory::getFlowEndpoint)
        single<WebClientId>(definition = WebClientIdFactory::getWebClientId)
        single<EpaperConfig>(definition = EPaperFeatureFactory::getEpaperConfig)
    }
}
