package di.pur

import android.app.Activity
import app.webview2.CustomViewChromeClient
import app.webview2.UrlLoadingClient
import app.webview2.WebViewCallback
import app.webview3.WebViewViewModel
import app.webview3.WebViewViewModelImpl
import de.dorvonor.oneplatform.util.config.RedirectUri
import app.di2.AppModules
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import webview.model.PermittedHosts
import websession.WebSessionManager

object PurDiModule {
    val purModule = module {
        // Factories build a new instance for every injection.
        factory { PermittedHosts(get(), get()) }
        factory { UrlLoadingClient(get(), get()) }
        factory { CustomViewChromeClient() }
        viewModel<WebViewViewModel> { params ->
            // the url is the first String parameter, if any; the Activity is required
            val url = params.values.firstNotNullOfOrNull { it as? String }
            // Throws if no Activity was passed in the parameters, while a missing url just yields
            // null.
            val activity = params.get<Activity>()
            WebViewViewModelImpl(
                url,
                activity,
                get(),
                get<RedirectUri>().uri,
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
        // Single instance, so every consumer shares one WebSessionManager tied to the
        // application-wide coroutine scope.
        single {
            WebSessionManager(get(), get(), get(), get(), get(), get(), get(AppModules.applicationScope))
        }
    }
}
