package app.webview3

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import app.advertising.AdvertisingIdSource
import app.analytics3.WebAnalyticsLogger
import app.auth3.AccountSyncUseCase
import app.auth3.AuthStateFlowProvider
import app.auth3.GetAccessTokenUseCase
import app.auth3.GetRefreshedAccessTokenUseCase
import app.auth3.LoggedOutTriggerUseCase
import app.config.ApiClient
import app.config.ApiConfig
import app.config.BackendHost
import app.config.HttpClientConfig
import app.config.XpressoAuthLambda
import app.connectivity.Clock
import app.connectivity.NetworkConnectivityUseCase
import app.featureflags.SplashScreenService
import app.featureflags.TenantUrlBuilder
import app.featureflags.UriSchemeResolver
import app.webview2.CustomViewChromeClient
import app.webview2.UrlLoadingClient
import app.webview2.WebViewCallback
import testutil.initTestFirebase
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import features.webview.cookies.WebViewRepository
import android.webkit.CookieManager
import android.webkit.WebStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import testsupport.webRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferencesManager
import webview.model.PermittedHosts

/**
 * A web page's view model with its real clients and JS bridge; under Robolectric the WebView
 * neither renders nor runs scripts, so the URL loaded, the clients' decisions and the bridge's
 * answers are what is checked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebPageTest {
    private val base = "http://127.0.0.1:8099/"
    private lateinit var activity: ComponentActivity
    private lateinit var apiConfig: ApiConfig
    private lateinit var linkClient: UrlLoadingClient
    private val effects = mutableListOf<WebViewEffect>()

    @Before
    fun setUp() {
        System.setProperty(BackendHost.PROPERTY, base)
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        initTestFirebase(activity)
        apiConfig = ApiConfig(0L, Clock { 0L })
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
    }

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    private fun viewModel(url: String): WebViewViewModelImpl {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val endpoint = XpressoEndpoint(XpressoAuthLambda().url, base, "response")
        val hosts = PermittedHosts(apiConfig, endpoint)
        linkClient = UrlLoadingClient(hosts, UriSchemeResolver())
        val bridge = WebViewCallback(
            WebAnalyticsLogger(scope, object : app.di8.StatusSource { override fun observeStatus() = emptyFlow<String>() }),
            object : GetRefreshedAccessTokenUseCase { override suspend fun getRefreshedAccessToken() = "fresh" },
            object : AdvertisingIdSource { override suspend fun fetchAdvertisingId() = "ad-42" },
            ApiClient(HttpClientConfig())
        )
        val cookies = WebViewRepository(
            object : GetAccessTokenUseCase { override suspend fun getAccessToken() = "token" },
            PreferencesManager(activity), CookieManager.getInstance(), hosts, WebStorage.getInstance(),
            object : LoggedOutTriggerUseCase { override fun getLoggedOutTrigger() = emptyFlow<Unit>() }, scope
        )
        val vm = WebViewViewModelImpl(
            url, activity, SplashScreenService(scope), apiConfig.url.toString(), UriSchemeResolver(), hosts,
            object : AuthStateFlowProvider { override fun getAuthStateFlow() = MutableStateFlow(false) },
            object : AccountSyncUseCase { override suspend fun syncAccount() {} },
            NetworkConnectivityUseCase(activity), bridge, cookies, linkClient, CustomViewChromeClient()
        )
        scope.launch { vm.effects.collect { effects += it } }
        idle()
        return vm
    }

    @Test
    fun aTabLoadsItsUrlAsAppOutput() {
        val vm = viewModel(TenantUrlBuilder(apiConfig).buildUrl(TenantUrlBuilder.TenantPage.REGION))
        assertEquals("${base}lokales/?outputType=app", shadowOf(vm.getWebView()).lastLoadedUrl)
    }

    @Test
    fun anInternalLinkOpensAnotherPageAndAnExternalOneAGoesOutAsCustomTab() {
        val vm = viewModel(base)
        assertTrue(linkClient.shouldOverrideUrlLoading(vm.getWebView(), webRequest("${base}artikel/a1/")))
        assertTrue(linkClient.shouldOverrideUrlLoading(vm.getWebView(), webRequest("https://elsewhere.example/x")))
        idle()
        assertEquals(
            listOf(WebViewEffect.InternalLink(Uri.parse("${base}artikel/a1/")), WebViewEffect.CustomTab(Uri.parse("https://elsewhere.example/x"))),
            effects
        )
    }

    @Test
    fun aPageAskingForTheAppMetadataGetsTheAppVersionAndAdvertisingId() {
        val vm = viewModel(base)
        val bridge = shadowOf(vm.getWebView()).getJavascriptInterface("android") as WebViewCallback.Interface
        assertEquals("""{"appVersion":"${ApiClient(HttpClientConfig()).version}","advertisingId":"ad-42"}""", bridge.getAppMetadata())
    }

    @Test
    fun aLoadErrorShowsTheErrorPageAndReloadLoadsAgain() {
        val vm = viewModel(base)
        linkClient.onReceivedError(vm.getWebView(), webRequest(base), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        })
        idle()
        assertEquals(ViewState.Empty, vm.state.value)

        vm.sendEvent(WebViewEvent.Reload)
        idle()
        assertEquals(1, shadowOf(vm.getWebView()).reloadInvocations)
    }
}
