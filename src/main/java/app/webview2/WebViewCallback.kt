/*
 * Gives page JavaScript access to app data and services, and carries the page's messages back into
 * the app. The inner Interface is the object registered with the WebView. It answers metadata and
 * token requests synchronously and decodes JSON posts into a shared website data state,
 * WebViewEvents on eventFlow, or analytics calls. Because Interface is an inner class, every
 * bridge instance shares the outer channel, state and JSON settings.
 */
package app.webview2

import android.webkit.JavascriptInterface
import app.advertising.AdvertisingIdSource
import app.analytics2.TrackingCommand
import app.analytics2.TrackingEvent
import app.analytics3.WebAnalyticsLogger
import app.auth3.GetRefreshedAccessTokenUseCase
import app.config.ApiClient
import app.pur.flow.StringTables
import app.webview3.WebViewEvent
import app.analytics3.WebAnalyticsLogger.Companion.toBundle
import kotlinx.serialization.json.Json
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import webview.model.AppMetadata
import webview.model.PodcastPlayingState
import webview.model.PodcastTimestamp
import webview.model.WebsiteToAppData
import webview.state.ReadyState

data class WebViewCallback(
    private val webAnalyticsLogger: WebAnalyticsLogger,
    private val getRefreshedAccessTokenUseCase: GetRefreshedAccessTokenUseCase,
    private val getAdvertisingIdUseCase: AdvertisingIdSource,
    private val buildInfo: ApiClient
) {

    private val events = Channel<WebViewEvent>(Channel.UNLIMITED)
    val eventFlow = events.receiveAsFlow()

    /**
     * Holds only the latest snapshot sent by the page, starting from the default WebsiteToAppData;
     * each sync replaces it whole.
     */
    val websiteDataState = MutableStateFlow(WebsiteToAppData())

    /**
     * Fields the page sends that the models lack are skipped instead of failing, and null
     * properties are left out when metadata is encoded.
     */
    private val jsonFormat = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    inner class Interface {

        @JavascriptInterface
        fun getAppMetadata(): String = runBlocking {
            AppMetadata(
                appVersion = buildInfo.version,
                advertisingId = getAdvertisingIdUseCase.fetchAdvertisingId()
            ).also { Timber.d("getAppMetadata is called. Return $it") }
                .let { jsonFormat.encodeToString(AppMetadata.serializer(), it) }
        }

        @JavascriptInterface
        fun refreshAccessToken(): String? = runBlocking(Dispatchers.IO) {
            Timber.d("refreshAccessToken is called")
            getRefreshedAccessTokenUseCase.getRefreshedAccessToken()
        }

        @JavascriptInterface
        fun readyState(value: String) {
            // Values that match no state fall back to the second state
            val state = ReadyState.values()
                .find { StringTables.contentKind(it.ordinal + 1) == value } ?: ReadyState.values()[1]

            Timber.d("Received readyState ${StringTables.contentState(state.ordinal + 1)} ($value)")
            events.trySend(WebViewEvent.OnReadyStateReceived(state))
        }

        @JavascriptInterface
        fun websiteToAppDataSync(json: String) {
            // Malformed JSON makes decodeFromString throw out of the bridge call before the state
            // is touched.
            val data = jsonFormat.decodeFromString(WebsiteToAppData.serializer(), json)
            Timber.d("Received websiteToAppDataSync $data")
            websiteDataState.value = data
        }

        @JavascriptInterface
        fun syncPodcastIsPlayingToApp(json: String) {
            val data = jsonFormat.decodeFromString(PodcastPlayingState.serializer(), json)
            Timber.d("Received syncPodcastIsPlayingToApp $data")
            events.trySend(WebViewEvent.OnPodcastPlayingStateReceived(data))
        }

        @JavascriptInterface
        fun syncPodcastTimestampToApp(json: String) {
            val data = jsonFormat.decodeFromString(PodcastTimestamp.serializer(), json)
            Timber.d("Received syncPodcastTimestampToApp $data")
            events.trySend(WebViewEvent.OnPodcastTimestampReceived(data))
        }

        @JavascriptInterface
        fun websiteToAppTracking(json: String) {
            val data = jsonFormat.decodeFromString(TrackingEvent.serializer(), json)
            Timber.d("Received websiteToAppTracking $data")

            val webAnalyticsLogger = webAnalyticsLogger
            // LOG_EVENT and SET_DEFAULT_PARAM turn params into a Bundle and call the analytics
            // instance at once. SET_USER_PARAM is launched in the logger's own scope, so the
            // bridge call returns before that tracking completes.
            when (data.command) {
                TrackingCommand.LOG_EVENT -> {
                    val bundle = data.params.toBundle()
                    val firebaseAnalytics = webAnalyticsLogger.firebaseAnalytics
                    firebaseAnalytics.logEvent(data.name, bundle)
                }

                TrackingCommand.SET_USER_PARAM -> webAnalyticsLogger.scope.launch {
                    webAnalyticsLogger.trackNonFirebaseEvent(data)
                }

                TrackingCommand.SET_DEFAULT_PARAM -> {
                    val bundle = data.params.toBundle()
                    val firebaseAnalytics = webAnalyticsLogger.firebaseAnalytics
                    firebaseAnalytics.setDefaultEventParameters(bundle)
                }
            }
        }
    }
}
