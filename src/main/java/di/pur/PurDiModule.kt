/*
 * Registers the Koin bindings for the web view screen. Factory entries give each request a new
 * object, while single entries share one instance across the container. The view model is built
 * from call-site parameters plus dependencies resolved by type, and the repositories need the
 * application scope qualifier to be registered elsewhere.
 */
package di.pur

import android.app.Activity
import android.webkit.CookieManager
import android.webkit.WebStorage
import app.config.ApiConfig
import app.featureflags.SplashScreenService
import app.webview2.CustomViewChromeClient
import app.webview2.UrlLoadingClient
import app.webview2.WebViewCallback
import app.webview3.WebViewViewModel
import app.webview3.WebViewViewModelImpl
import app.webview3.WebPodcastRepository
import app.paywall.FragmentPaywall
import app.di2.AppModules
import features.webview.cookies.WebViewRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import webview.model.PermittedHosts

object PurDiModule {
    val purModule = module {
        factory { PermittedHosts(get(), get()) }
        factory { UrlLoadingClient(get(), get()) }
        factory { CustomViewChromeClient() }
        factory { FragmentPaywall() }
        viewModel<WebViewViewModel> { params ->
            // the url is the first String parameter, if any; the Activity is required
            val url = params.values.firstNotNullOfOrNull { it as? String }
            // The Activity is taken by type from the passed parameters, not from the container.
            val activity = params.get<Activity>()
            WebViewViewModelImpl(
                url,
                activity,
                get(),
                get<ApiConfig>().url.toString(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        factory { WebViewCallback(get(), get(), get(), get()) }
        // Single instance, so every consumer shares one cookie repository tied to the
        // application-wide coroutine scope.
        single {
            // CookieManager and WebStorage come from their platform getInstance calls rather than
            // from Koin.
            WebViewRepository(get(), get(), CookieManager.getInstance(), get(), WebStorage.getInstance(), get(), get(AppModules.applicationScope))
        }
        single { SplashScreenService(get(AppModules.applicationScope)) }
        // One connection to the app's player for every page.
        single { WebPodcastRepository(get(), get(), get()) }
    }
}
