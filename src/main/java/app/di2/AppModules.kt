/*
 * Koin modules the app loads. coreModule supplies shared infrastructure: a background coroutine
 * scope and dispatcher, the OkHttp client, the JSON converter and Android system services.
 * appModule binds app configuration types to factory functions and definition objects. Every
 * binding is a single, so Koin builds it on its first request and reuses that instance.
 * Definitions resolve their dependencies through get() only when they run, so the order of
 * declarations inside a module does not matter.
 */
package app.di2

import android.accounts.AccountManager
import androidx.work.WorkManager
import app.config.AccountType
import app.config.ApiClient
import app.config.ApiConfig
import app.config.AppConfig
import app.config.HttpClientConfig
import app.config.OutBoundFeedsUrl
import app.config.ShowRepository
import app.connectivity.ActivityProvider
import app.connectivity.NetworkConnectivityUseCase
import app.consent2.CmpConfig
import app.epaper.EpaperConfig
import app.featureflags.FeatureFlagsStore
import app.featureflags.TenantUrlBuilder
import app.featureflags.UriSchemeResolver
import app.net.interceptor.ExceptionReportInterceptor
import app.net.interceptor.NetworkTimingInterceptor
import app.webclient.WebClientId
import de.dorvonor.oneplatform.util.config.RedirectUri
import de.dorvonor.oneplatform.util.config.SSOClientID
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import util.shortcuts.ShortcutDependencies

object AppModules {

    /**
     * Named qualifiers tell these bindings apart from others of the same type; consumers such as
     * LoaderDefinition must pass the same qualifier, or resolution fails.
     */
    val applicationScope = named("applicationScope")
    val defaultDispatcher = named("defaultDispatcher")
    val serializerConverterFactory = named("serializerConverterFactory")

    /**
     * Shared infrastructure: the application scope (outlives every screen), dispatchers, the HTTP
     * stack and the system services the repositories use.
     */
    val coreModule = module {
        // SupervisorJob keeps one failing child from cancelling the scope and its siblings;
        // nothing here cancels this scope, so work launched in it lasts as long as the process.
        single<CoroutineScope>(applicationScope) { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
        // Bound under a qualifier so consumers receive the dispatcher by injection rather than
        // naming Dispatchers.Default themselves.
        single<CoroutineDispatcher>(defaultDispatcher) { Dispatchers.Default }
        // The client the HTTP services share: a failing request's URL goes to Crashlytics, each
        // request's timing to Firebase Performance.
        single { OkHttpClient.Builder().addInterceptor(ExceptionReportInterceptor()).addInterceptor(NetworkTimingInterceptor()).build() }
        // With ignoreUnknownKeys, decoding does not fail when a response carries fields the models
        // do not declare.
        single { Json { ignoreUnknownKeys = true } }
        // Bound only under its qualifier, so a plain get<Converter.Factory>() does not find it; it
        // builds on the shared Json instance, so every consumer gets the same lenient decoding for
        // application/json bodies.
        single<Converter.Factory>(serializerConverterFactory) {
            get<Json>().asConverterFactory("application/json".toMediaType())
        }
        // androidContext() needs Koin to have been started with an Android context; without one,
        // resolving these system services throws.
        single { WorkManager.getInstance(androidContext()) }
        single { AccountManager.get(androidContext()) }
        single { NetworkConnectivityUseCase(androidContext()) }
        single { ActivityProvider(androidApplication()) }
    }

    /**
     * Each reference below has the (Scope, ParametersHolder) signature Koin expects for a
     * definition, so the factory receives the scope to resolve its own dependencies.
     */
    internal val appModule = module {
        single<ApiConfig>(definition = ReleaseInfoFactory::getReleaseInfo)
        single<ShowRepository>(definition = EnvironmentFactory::getApiEnvironment)
        single<CmpConfig>(definition = SessionManagerFactory::getCmpConfig)
        single<RedirectUri>(definition = RedirectUriFactory::getRedirectUri)
        // TenantUrlBuilder and ApiClient look up their config in this scope when first requested,
        // not when this module loads.
        single<TenantUrlBuilder>(definition = ApiClientDefinition::invoke)
        single<UriSchemeResolver>(definition = DefaultProviderDefinition::invoke)
        single<SSOClientID>(definition = SsoClientIdDefinition::invoke)
        single<HttpClientConfig>(definition = ConfigDefinition::invoke)
        single<ApiClient>(definition = ConfigServiceDefinition::invoke)
        single<OutBoundFeedsUrl>(definition = AccountServiceFactory::getAccountService)
        single<AccountType>(definition = AccountTypeFactory::getAccountType)
        single<AppConfig>(definition = AccountStateFactory::getAccountState)
        single<XpressoEndpoint>(definition = EndpointFactory::getFlowEndpoint)
        single<WebClientId>(definition = WebClientIdFactory::getWebClientId)
        // One store per app: DataStore allows one active instance per file.
        single { FeatureFlagsStore(androidContext(), get(applicationScope)) }
        single<EpaperConfig>(definition = EPaperFeatureFactory::getEpaperConfig)
        // App.onCreate publishes the default shortcuts through these.
        single { ShortcutDependencies(androidContext(), get(), get(), get(applicationScope)) }
    }
}
