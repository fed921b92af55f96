/*
 * Exercises a web page's view model under Robolectric with its real link client, chrome client,
 * cookie repository and JS bridge, while token, account sync, playback and purchase use cases are
 * small objects that record calls into this class's fields. Each test builds the view model
 * through viewModel(), which starts collecting its effects and idles the main looper. The test
 * then drives it through the link client, the bridge or sendEvent, and asserts on the shadow
 * WebView, the state flow, the collected effects or the recorded calls. Podcast tests first run
 * the app's audio service in-process over an in-memory database held by Koin, so
 * startPlayerService must come before viewModel. The backend host property is set before anything
 * is built and cleared in tearDown.
 */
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
import app.podcast.player2.connect
import app.podcasts.usecase.PlayUseCase
import app.podcasts.usecase.SetTimestampUseCase
import android.content.ComponentName
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaSessionService
import androidx.room.Room
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import podcast.data.PodcastCache
import purchase.PurchasesProvider
import kotlin.time.Duration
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
    /**
     * Backend root given to BackendHost.PROPERTY and to the auth endpoint; expected URLs are built
     * by appending paths straight after its trailing slash.
     */
    private val base = "http://127.0.0.1:8099/"
    private lateinit var activity: ComponentActivity
    private lateinit var apiConfig: ApiConfig
    /**
     * Reassigned by every viewModel() call, so tests can feed this view model's client navigation
     * requests and load errors as the WebView would.
     */
    private lateinit var linkClient: UrlLoadingClient
    /**
     * Filled in emission order by the collector launched in viewModel(); that collector runs on
     * the main dispatcher, so the list is only read after idle().
     */
    private val effects = mutableListOf<WebViewEffect>()
    /**
     * Backs the fake purchases provider; assigning a new list is how a test makes a new
     * subscription arrive.
     */
    private val subscriptions = MutableStateFlow<List<String>>(emptyList())
    /**
     * Text records from the fake play and set-timestamp use cases, for example "play=true p1/e1".
     */
    private val playerCalls = mutableListOf<String>()
    private var accountSyncs = 0
    /**
     * Non-null only after startPlayerService(); tearDown uses it to decide whether there is a
     * service to destroy and a Koin context to stop.
     */
    private var playerService: PodcastAudioService? = null

    @Before
    fun setUp() {
        // Set first so that everything built afterwards which resolves the backend host sees base;
        // the tab URL test depends on it.
        System.setProperty(BackendHost.PROPERTY, base)
        // setup() drives the activity through create, start and resume, so it can host the view
        // model's WebView.
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        initTestFirebase(activity)
        // The clock always returns 0, so nothing derived from time in the config varies between
        // runs.
        apiConfig = ApiConfig(0L, Clock { 0L })
    }

    @After
    fun tearDown() {
        // Koin is only started together with the player service, so it is stopped only in that
        // case; a context left running would make the next startKoin fail.
        playerService?.let { it.onDestroy(); stopKoin() }
        System.clearProperty(BackendHost.PROPERTY)
    }

    /**
     * Twenty rounds of draining the main looper with a short real sleep between them, so work
     * posted back from other threads gets queued and then run; a single idle would miss tasks
     * posted after it returns.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    /** The app's audio service, run in-process, for the web page's podcast jobs. */
    private fun startPlayerService() {
        val app = activity.application
        // In-memory, so each test's player starts with an empty database.
        val database = Room.inMemoryDatabaseBuilder(app, PodcastDatabase::class.java).build()
        // The database and a PodcastCache over it must be in Koin before the service is created
        // below.
        startKoin { androidContext(app); modules(module { single { database }; single { PodcastCache(get()) } }) }
        // Uses the media session service action aimed at the service class, so it matches the
        // intent a media controller binds with.
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, PodcastAudioService::class.java.name)
        val service = Robolectric.buildService(PodcastAudioService::class.java, intent).create().get()
        playerService = service
        // Robolectric answers a bindService for this intent with the in-process service's own
        // binder, so a controller created in the app reaches this instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, PodcastAudioService::class.java), service.onBind(intent)
        )
    }

    /**
     * signedIn fixes the auth state for the view model's lifetime; before returning, effects are
     * being collected and the initial load has been idled through.
     */
    private fun viewModel(url: String, signedIn: Boolean = false): WebViewViewModelImpl {
        // SupervisorJob keeps one failing child, such as the effects collector, from cancelling
        // the others.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val endpoint = XpressoEndpoint(XpressoAuthLambda().url, base, "response")
        // Both sources point at base, so links to base count as internal and any other host as
        // external.
        val hosts = PermittedHosts(apiConfig, endpoint)
        linkClient = UrlLoadingClient(hosts, UriSchemeResolver())
        // The fakes return a fixed token and the advertising id "ad-42", which the metadata test
        // expects back.
        val bridge = WebViewCallback(
            WebAnalyticsLogger(scope, object : app.di8.StatusSource { override fun observeStatus() = emptyFlow<String>() }),
            object : GetRefreshedAccessTokenUseCase { override suspend fun getRefreshedAccessToken() = "fresh" },
            object : AdvertisingIdSource { override suspend fun fetchAdvertisingId() = "ad-42" },
            ApiClient(HttpClientConfig())
        )
        // The access token is fixed and the logout trigger never emits, so no test here sees a
        // logout.
        val cookies = WebViewRepository(
            object : GetAccessTokenUseCase { override suspend fun getAccessToken() = "token" },
            PreferencesManager(activity), CookieManager.getInstance(), hosts, WebStorage.getInstance(),
            object : LoggedOutTriggerUseCase { override fun getLoggedOutTrigger() = emptyFlow<Unit>() }, scope
        )
        val vm = WebViewViewModelImpl(
            url, activity, SplashScreenService(scope), apiConfig.url.toString(), UriSchemeResolver(), hosts,
            object : AuthStateFlowProvider { override fun getAuthStateFlow() = MutableStateFlow(signedIn) },
            object : AccountSyncUseCase { override suspend fun syncAccount() { accountSyncs++ } },
            NetworkConnectivityUseCase(activity), bridge, cookies, linkClient, CustomViewChromeClient(),
            WebPodcastRepository(activity.application,
                object : PlayUseCase {
                    // Records what the web page asked to play instead of driving the player.
                    override suspend fun play(playerState: Player, playWhenReady: Boolean, podcastId: String, episodeId: String) {
                        playerCalls += "play=$playWhenReady $podcastId/$episodeId"
                    }
                },
                object : SetTimestampUseCase {
                    override suspend fun setTimestamp(position: Duration, playerState: Player, mediaId: String) {
                        // A Duration prints in its default form, so 90 seconds is recorded as
                        // "seek e1 to 1m 30s".
                        playerCalls += "seek $mediaId to $position"
                    }
                }),
            object : PurchasesProvider {
                override fun purchases() = subscriptions
                override suspend fun fetchSubscriptionData() {}
            }
        )
        // Collected on Dispatchers.Main, so effects only land in the list when the looper is
        // idled.
        scope.launch { vm.effects.collect { effects += it } }
        idle()
        return vm
    }

    @Test
    fun aTabLoadsItsUrlAsAppOutput() {
        // The REGION tenant page resolves to base plus lokales/, with outputType=app added as a
        // query.
        val vm = viewModel(TenantUrlBuilder(apiConfig).buildUrl(TenantUrlBuilder.TenantPage.REGION))
        assertEquals("${base}lokales/?outputType=app", shadowOf(vm.getWebView()).lastLoadedUrl)
    }

    @Test
    fun anInternalLinkOpensAnotherPageAndAnExternalOneAGoesOutAsCustomTab() {
        val vm = viewModel(base)
        // true means the WebView does not navigate itself; the client emits an InternalLink effect
        // for a permitted host and a CustomTab effect for any other.
        assertTrue(linkClient.shouldOverrideUrlLoading(vm.getWebView(), webRequest("${base}artikel/a1/")))
        assertTrue(linkClient.shouldOverrideUrlLoading(vm.getWebView(), webRequest("https://elsewhere.example/x")))
        // Without idling, the collector would not yet have added the two effects.
        idle()
        assertEquals(
            listOf(WebViewEffect.InternalLink(Uri.parse("${base}artikel/a1/")), WebViewEffect.CustomTab(Uri.parse("https://elsewhere.example/x"))),
            effects
        )
    }

    @Test
    fun aPageAskingForTheAppMetadataGetsTheAppVersionAndAdvertisingId() {
        val vm = viewModel(base)
        // Robolectric's shadow returns the object registered under the name android, so the
        // bridge's methods are called directly rather than from script.
        val bridge = shadowOf(vm.getWebView()).getJavascriptInterface("android") as WebViewCallback.Interface
        // The metadata JSON carries the version of a freshly built ApiClient and the fake
        // advertising id.
        assertEquals("""{"appVersion":"${ApiClient(HttpClientConfig()).version}","advertisingId":"ad-42"}""", bridge.getAppMetadata())
        // A secure page's plain-HTTP content (a script that could call the bridge) is not loaded.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, vm.getWebView().settings.mixedContentMode)
    }

    @Test
    fun aLoadErrorShowsTheErrorPageAndAReloadShowsThePageAgain() {
        val vm = viewModel(base)
        // A host lookup failure on the main page's request is what moves the state to Empty.
        linkClient.onReceivedError(vm.getWebView(), webRequest(base), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        })
        idle()
        assertEquals(ViewState.Empty, vm.state.value)

        // Reload calls reload() on the WebView once rather than loading the URL again.
        vm.sendEvent(WebViewEvent.Reload)
        idle()
        assertEquals(1, shadowOf(vm.getWebView()).reloadInvocations)
        // the reloaded page is done, as the WebView reports to its chrome client
        vm.getWebView().webChromeClient!!.onProgressChanged(vm.getWebView(), 100)
        idle()
        // Progress 100 from the chrome client moves the state from Empty to Success.
        assertTrue(vm.state.value is ViewState.Success)
    }

    @Test
    fun thePagesRefreshAccountActionSyncsTheAccount() {
        val vm = viewModel(base)
        // Read after construction, so only syncs caused by the request below are counted.
        val before = accountSyncs
        // This path on base is an action, not a page: the client runs an account sync, and the
        // return value is not checked.
        linkClient.shouldOverrideUrlLoading(vm.getWebView(), webRequest("${base}app/refresh-account"))
        idle()
        assertEquals(before + 1, accountSyncs)
    }

    @Test
    fun whileSignedInANewSubscriptionLoadsThePageAgain() {
        startPlayerService()
        val vm = viewModel(base, signedIn = true)
        // Progress 100 marks the first load as finished before the subscription changes.
        vm.sendEvent(WebViewEvent.OnProgressChanged(100))
        idle()
        // A new non-empty list from the purchases flow while signed in triggers the reload.
        subscriptions.value = listOf("abo")
        idle()
        assertEquals(1, shadowOf(vm.getWebView()).reloadInvocations)
        // The state goes back to Loading with progress 0; the two flags are expected as false and
        // true.
        assertEquals(ViewState.Loading(0, false, true), vm.state.value)
    }

    @Test
    fun thePagesPodcastPlayerHandsPlayAndPositionToTheAppsPlayer() {
        startPlayerService()
        val vm = viewModel(base)
        val bridge = shadowOf(vm.getWebView()).getJavascriptInterface("android") as WebViewCallback.Interface
        // The page reports play state and position as JSON strings, as script would pass them.
        bridge.syncPodcastIsPlayingToApp("""{"isPlaying":true,"podcastId":"p1","episodeId":"e1"}""")
        // A timestamp of 90 reaches the fake as 90 seconds, recorded as 1m 30s.
        bridge.syncPodcastTimestampToApp("""{"timestamp":90,"podcastId":"p1","episodeId":"e1"}""")
        repeat(5) { idle() }
        // Compared as a set, so the order in which the two calls arrive does not matter.
        assertEquals(setOf("play=true p1/e1", "seek e1 to 1m 30s"), playerCalls.toSet())
    }

    @Test
    fun aSignedInPageHearsTheAppPlayersPodcastState() {
        startPlayerService()
        val vm = viewModel(base, signedIn = true)
        vm.sendEvent(WebViewEvent.OnProgressChanged(100))
        // The controller binds to the in-process service; its result is read with getCompleted
        // only after the idles below, since it throws if the connection has not finished.
        val controller = connect(activity.application)
        repeat(5) { idle() }
        // The item is only set, never prepared or played, so the state sent to the page is IDLE at
        // timestamp 0, with the podcast id taken from the metadata extra.
        controller.getCompleted().setMediaItem(
            MediaItem.Builder().setMediaId("e1").setUri("${base}audio/e1.mp3")
                .setMediaMetadata(MediaMetadata.Builder().setExtras(bundleOf("MEDIA_METADATA_EXTRA_PODCAST_ID" to "p1")).build())
                .build()
        )
        repeat(5) { idle() }
        assertEquals(
            """syncPodcastStateToWebview({"podcastId":"p1","episodeId":"e1","playbackState":"IDLE","timestamp":0})""",
            shadowOf(vm.getWebView()).lastEvaluatedJavascript
        )
    }
}
