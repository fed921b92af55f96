/*
 * Builds one CustomWebView with its two clients and JavaScript callback, and routes their event
 * flows into handleEvent through sendEvent. handleEvent turns each event into a ViewState change
 * or a one-off WebViewEffect for the UI. The init block loads the start URL and syncs the account
 * on auth changes. It also keeps the Success title and share button in step with connectivity,
 * runs the podcast and refresh jobs, and reports whether the page can scroll up. Loading goes
 * through setUrl, which sets cookies first or hands the URL to a custom tab; onCleared destroys
 * the view.
 */
package app.webview3

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.viewModelScope
import app.webview2.CustomViewChromeClient
import app.webview2.CustomWebView
import app.webview2.UrlLoadingClient
import app.webview2.WebViewCallback
import app.auth3.AuthStateFlowProvider
import app.auth3.AccountSyncUseCase
import app.connectivity.NetworkConnectivityUseCase
import app.featureflags.SplashScreenService
import app.featureflags.UriSchemeResolver
import app.featureflags.SplashState
import app.actions.AppAction
import features.webview.cookies.WebViewRepository
import app.links.LinkType
import app.util.isRssFeed
import webview.state.ReadyState
import webview.model.PermittedHosts
import webview.model.PodcastState
import purchase.PurchasesProvider
import logging.Logger
import de.dorvonor.oneplatform.core.cmp.CmpManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class WebViewViewModelImpl(
    startUrl: String?,
    activity: Activity,
    private val stateHolder: SplashScreenService,
    private val homeUrl: String,
    private val consentStore: UriSchemeResolver,
    private val linkResolver: PermittedHosts,
    private val router: AuthStateFlowProvider,
    internal val navigator: AccountSyncUseCase,
    internal val sessionManager: NetworkConnectivityUseCase,
    private val jsBridgeFactory: WebViewCallback,
    internal val webConsentSource: WebViewRepository,
    chromeClient: UrlLoadingClient,
    webChromeClient: CustomViewChromeClient,
    internal val podcastRepository: WebPodcastRepository,
    internal val accountRepository: PurchasesProvider
) : WebViewViewModel() {

    /**
     * Parsed once at construction; null when no start URL is given, and then init loads nothing.
     * appendDefaultParams can run here because constructor properties such as linkResolver are
     * already assigned.
     */
    internal val currentUrl: Uri? =
        startUrl?.let { Uri.parse(it) }?.let(::appendDefaultParams)

    @SuppressLint("StaticFieldLeak")
    internal val webView: CustomWebView = CustomWebView(activity).apply {
        setJavascriptCallback(jsBridgeFactory.Interface())
        webViewClient = chromeClient
        this.webChromeClient = webChromeClient
    }

    /**
     * Turns the auth Boolean into LoginState; each collector of this flow subscribes to
     * getAuthStateFlow on its own.
     */
    internal val loginState: Flow<LoginState> =
        router.getAuthStateFlow().map { if (it) LoginState.LoggedIn else LoginState.LoggedOut }

    // emits whenever the webview content is scrolled
    private val scrollEvents: SharedFlow<Unit> = callbackFlow {
        // Every scroll callback offers one Unit; the conflated buffer keeps only the latest, so a
        // fast scroll does not queue one element per pixel.
        val listener = View.OnScrollChangeListener { _, _, _, _, _ -> trySend(Unit) }
        webView.setOnScrollChangeListener(listener)
        // With WhileSubscribed the listener is only set while someone collects, and it is removed
        // when the last collector stops; a replay of 0 means late collectors see no old scrolls.
        awaitClose { webView.setOnScrollChangeListener(null) }
    }.buffer(Channel.CONFLATED).shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    init {
        val scope = viewModelScope
        // Events from the page client, the chrome client and the JavaScript bridge all take the
        // same path as UI events, through sendEvent into handleEvent.
        merge(chromeClient.eventFlow, webChromeClient.eventFlow, jsBridgeFactory.eventFlow)
            .onEach(::sendEvent)
            .launchIn(scope)
        // Without a start URL nothing is loaded here, and the state stays in its initial Loading.
        if (currentUrl != null) {
            setUrl(scope, currentUrl)
        }
        scope.launch {
            // Every emission of the auth flow starts an account sync, whatever its value.
            router.getAuthStateFlow().collect { navigator.syncAccount() }
        }
        combineSuccessStateAndWebsiteData(scope)
        // While signed in, the page hears the app player's podcast state after each load, and is
        // loaded again when the account's access or the connection changes.
        loginState.flatMapLatest { SyncPodcastStateCoroutine(this)(it) }
            .onEach { PodcastStateSyncJob(this, it as PodcastState) }
            .launchIn(scope)
        scope.launch { RefreshIfLoggedInCollector(this@WebViewViewModelImpl, scope)() }
        // canScrollVertically(-1) is true while the page is not at its top; mapLatest reads it
        // after each scroll and the UI gets the result as an effect.
        scrollEvents
            .mapLatest { webView.canScrollVertically(-1) }
            .onEach { canScrollUp -> sendEffect { WebViewEffect.ScrollStateChanged(canScrollUp) } }
            .launchIn(viewModelScope)
    }

    private fun combineSuccessStateAndWebsiteData(scope: CoroutineScope) {
        // combine emits only after both a Success state and a connectivity value have arrived;
        // later emissions of either re-read the web view's title and update the pair.
        combine(
            state.filterIsInstance<ViewState.Success>().mapLatest { webView.title },
            sessionManager.connectivityState
        ) { title, isConnected -> title to isConnected }
            .onEach { (title, isConnected) ->
                setState {
                    // The check runs again inside setState because the state may have left Success
                    // in the meantime, and then it is kept as is. Offline hides the share button.
                    if (this is ViewState.Success) copy(showShareButton = isConnected, title = title) else this
                }
            }
            .launchIn(scope)
    }

    /**
     * Starts with progress 0 and the skeleton shown, before any page event arrives.
     */
    override fun createInitialState(): ViewState = ViewState.Loading(
        progress = 0,
        showOfflinePage = false,
        showSkeleton = true
    )

    override fun handleEvent(event: WebViewEvent) {
        when (event) {
            WebViewEvent.Reload -> viewModelScope.launch {
                RefreshStateCoroutine(this@WebViewViewModelImpl)()
            }
            is WebViewEvent.OnProgressChanged -> {
                val progress = event.progress
                // The splash state follows every progress event, whatever the view state: below
                // 100 it stays LOADING, and at 100 it becomes FINISHED.
                stateHolder.state.value = if (progress < 100) SplashState.LOADING else SplashState.FINISHED
                val state = currentState
                // Only Loading moves forward. For example, Loading(40, false, true) with progress
                // 70 becomes Loading(70, false, true), and progress 100 becomes Success with both
                // buttons hidden and no title until the connectivity combine fills them in. In
                // Success, Error or Empty the event changes only the splash state.
                if (state is ViewState.Loading) {
                    setState {
                        if (progress == 100) ViewState.Success(false, false, null, null)
                        else ViewState.Loading(progress, state.showOfflinePage, state.showSkeleton)
                    }
                }
            }
            WebViewEvent.DismissedEvent -> setState { ViewState.Empty }
            is WebViewEvent.OnDeepLinkReceived -> {
                val uri = event.deepLink
                val host = uri.host
                // Deep links are dispatched by host. A missing query parameter is passed on as an
                // empty id rather than dropping the effect.
                if (host == "openCMP") {
                    val privacyManagerId = uri.getQueryParameter("privacyManagerId") ?: ""
                    sendEffect { WebViewEffect.ShowCMP(privacyManagerId) }
                } else if (host == "purchase") {
                    val productId = uri.getQueryParameter("productId") ?: ""
                    sendEffect { WebViewEffect.Purchase(productId) }
                } else if (host == Uri.parse(homeUrl).host) {
                    sendEffect { WebViewEffect.InternalLink(uri) }
                } else if (host == "oauth") {
                    // the SSO login's redirect (RedirectUri) carries the code for the login screen
                    sendEffect { WebViewEffect.LoginRedirectReceived(uri) }
                } else {
                    // Any other host is only logged, with no state change or effect.
                    Logger.warn("Can not handle webView internal link $uri")
                }
            }
            is WebViewEvent.OnExternalLinkReceived -> {
                val uri = event.link
                Logger.info("Handle external Link: $uri")
                // RSS feeds are opened with ACTION_VIEW and the RSS MIME type, so a feed app can
                // take them; this branch never changes the state.
                if (uri.isRssFeed()) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.setDataAndType(uri, "application/rss+xml")
                    sendEffect { WebViewEffect.StartActivity(intent) }
                } else {
                    // The scheme is resolved through consentStore before it is mapped to a
                    // LinkType. HTTP and UNKNOWN open in a custom tab, and every other type starts
                    // an activity with that type's action.
                    val linkType = LinkType.of(consentStore.resolveScheme(uri.scheme))
                    when (linkType) {
                        LinkType.HTTP, LinkType.UNKNOWN -> sendEffect { WebViewEffect.CustomTab(uri) }
                        else -> sendEffect { WebViewEffect.StartActivity(Intent(linkType.action, uri)) }
                    }
                    // Setting Error here closes the screen after an external hand-off. This only
                    // happens for a redirect to the outside, and never for RSS feeds.
                    if (event.isRedirect) {
                        setState { ViewState.Error }
                    }
                }
            }
            is WebViewEvent.OnInternalLinkReceived -> {
                val uri = event.link
                val isRedirect = event.isRedirect
                Logger.debug("Handle internal Link: $uri isRedirect: $isRedirect")
                // App-action URIs are mapped by their last path segment. effect stays null for
                // actions that only start a coroutine or change the state.
                if (linkResolver.isAppActionUri(uri)) {
                    // unknown paths fall back to the last action
                    val action = AppAction.values().firstOrNull { it.path == uri.lastPathSegment } ?: AppAction.UNKNOWN
                    val effect: WebViewEffect? = when (action) {
                        AppAction.REFRESH_ACCOUNT -> {
                            // AuthUrlEffect runs as the coroutine body, and nothing is sent from
                            // here.
                            viewModelScope.launch(block = AuthUrlEffect(this))
                            null
                        }
                        // REGISTER and LOGIN send the same effect and differ only in the flag,
                        // true for registering.
                        AppAction.REGISTER -> WebViewEffect.Login(true)
                        AppAction.LOGIN -> WebViewEffect.Login(false)
                        AppAction.CLOSE -> {
                            // CLOSE uses the same Error state as a rejected URL.
                            setState { ViewState.Error }
                            null
                        }
                        AppAction.UNKNOWN -> WebViewEffect.InternalLink(uri)
                    }
                    if (effect != null) {
                        sendEffect { effect }
                    }
                } else if (isRedirect) {
                    // Internal redirects that are no app action reload in this web view after
                    // default parameters are added; plain internal links go to the UI instead.
                    setUrl(viewModelScope, appendDefaultParams(uri))
                } else {
                    sendEffect { WebViewEffect.InternalLink(uri) }
                }
            }
            is WebViewEvent.BindLifecycleToWebView -> webView.observeLifecycle(event.lifecycle)
            // clicks the search button of the website
            WebViewEvent.ResetEvent -> webView.evaluateJavascript(
                "if (typeof searchButton != 'undefined' && searchButton instanceof HTMLElement) {\n   searchButton.click();\n} else {\n   const searchButton = document.getElementById('queryly_toggle');\n   if (searchButton instanceof HTMLElement) {\n        searchButton.click();\n   }\n}",
                ScriptResultCallback()
            )
            is WebViewEvent.OnHideFullscreen -> {
                // Fullscreen views only apply in Success; in any other state the hide or show
                // event is dropped.
                val state = currentState
                if (state is ViewState.Success) {
                    setState { state.copy(fullscreenView = null) }
                }
            }
            is WebViewEvent.OnShowFullscreen -> {
                // Same rule as hiding: the custom view is stored only in Success, so the UI
                // renders it from the state.
                val view = event.view
                val state = currentState
                if (state is ViewState.Success) {
                    setState { state.copy(fullscreenView = view) }
                }
            }
            is WebViewEvent.OnReadyStateReceived -> if (event.value == ReadyState.FIRST_CONTENT) {
                // the first content hides the skeleton while loading
                setState {
                    // First content keeps progress and the offline flag and only turns the
                    // skeleton off; outside Loading nothing changes.
                    if (this is ViewState.Loading) ViewState.Loading(progress, showOfflinePage, false) else this
                }
            }
            // the page's podcast player hands playing and position over to the app's player
            is WebViewEvent.OnPodcastPlayingStateReceived -> viewModelScope.launch { PodcastPlayingStateCoroutine(this@WebViewViewModelImpl, event.data)() }
            is WebViewEvent.OnPodcastTimestampReceived -> viewModelScope.launch { PodcastTimestampCoroutine(this@WebViewViewModelImpl, event.data)() }
            // nothing in the app sends a stop yet
            WebViewEvent.StopEvent -> Logger.debug("Not handled: $event")
        }
    }

    /**
     * Exposes webview to the UI
     */
    override fun getWebView(): CustomWebView = webView

    /**
     * Each consent emission runs the page's updateWebviewConsent() until viewModelScope is
     * cancelled. Calling this twice starts two collectors, so the script then runs twice per
     * emission.
     */
    override fun callUpdateWebviewConsent(cmpManager: CmpManager) {
        viewModelScope.launch {
            cmpManager.consentFlow.collect {
                webView.evaluateJavascript("updateWebviewConsent()", ScriptResultCallback())
            }
        }
    }

    /**
     * Loads the given url in the webview, or hands it over as external link if it is not permitted.
     */
    fun setUrl(scope: CoroutineScope, url: Uri) {
        Logger.debug("Load url $url")
        // only allow navigation to "internal" urls
        if (linkResolver.isPermittedUri(url)) {
            //ensure webview is initialized with proper cookies
            scope.launch {
                webConsentSource.setCookies()
                // loadUrl runs after setCookies in the same coroutine, so the page never loads
                // before the cookies are set.
                webView.loadUrl(url.toString())
            }
        } else {
            // A URL that is not permitted opens in a custom tab, and the screen state becomes
            // Error, just as with an external redirect.
            sendEffect { WebViewEffect.CustomTab(url) }
            setState { ViewState.Error }
        }
    }

    fun appendDefaultParams(uri: Uri): Uri =
        with(uri) {
            buildUpon()
                // deliver "app" as output Type, unless specified otherwise
                .apply { if (getQueryParameter("outputType").isNullOrEmpty()) appendQueryParameter("outputType", "app") }
                // deliver home url as fallback
                .apply { if (host.isNullOrEmpty()) scheme(linkResolver.homeUri.scheme).authority(linkResolver.homeUri.host) }
                .build()
        }

    /**
     * The view built in the constructor is destroyed here, so the UI must not use getWebView once
     * the view model is cleared.
     */
    override fun onCleared() {
        Logger.debug("Clear webView for url = $currentUrl")
        webView.destroy()
    }
}
