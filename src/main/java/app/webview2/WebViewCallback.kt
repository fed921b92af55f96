package app.webview2

import android.webkit.JavascriptInterface
import app.advertising.AdvertisingIdSource
import app.analytics2.TrackingCommand
import app.analytics2.TrackingEvent
import app.analytics3.WebAnalyticsLogger
import app.auth3.GetRefreshedAccessTokenUseCase
import app.config.ApiClient
import app.pur.flow.StringTables
import app.pur.flow.WebContentState
import app.webview3.WebViewEvent
import com.google.android.gms.internal.measurement.n1_2
import eo.Json
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import un.o0_2
import timber.log.Timber
import webview.model.AppMetadata
import webview.model.PodcastPlayingState
import webview.model.PodcastTimestamp
import webview.model.WebsiteToAppData

data class WebViewCallback(
    private val webAnalyticsLogger: WebAnalyticsLogger,
    private val getRefreshedAccessTokenUseCase: GetRefreshedAccessTokenUseCase,
    private val getAdvertisingIdUseCase: AdvertisingIdSource,
    private val buildInfo: ApiClient
) {

    private val events = Channel<WebViewEvent>(Channel.UNLIMITED)
    val eventFlow = events.receiveAsFlow()

    val websiteDataState = MutableStateFlow(WebsiteToAppData())

    private val jsonFormat = Json {
        c = true
        h = true
    }

    inner class Interface {

        @JavascriptInterface
        fun getAppMetadata(): String = runBlocking {
            AppMetadata(
                appVersion = buildInfo.version,
                advertisingId = getAdvertisingIdUseCase.fetchAdvertisingId()
            ).also { Timber.d("getAppMetadata is called. Return $it") }
                .let { jsonFormat.b(AppMetadata.serializer(), it) }
        }

        @JavascriptInterface
        fun refreshAccessToken(): String = runBlocking(o0_2.b) {
            Timber.d("refreshAccessToken is called")
            getRefreshedAccessTokenUseCase.getRefreshedAccessToken()
        }

        @JavascriptInterface
        fun readyState(value: String) {
            // Values that match no state fall back to the second state
            val state = WebContentState.values()
                .find { StringTables.contentKind(it) == value } ?: WebContentState.values()[1]

            Timber.d("Received readyState ${StringTables.contentState(state)} ($value)")
            events.trySend(WebViewEvent.ReadyStateEvent(state))
        }

        @JavascriptInterface
        fun websiteToAppDataSync(json: String) {
            val data = jsonFormat.c(WebsiteToAppData.serializer(), json)
            Timber.d("Received websiteToAppDataSync $data")
            websiteDataState.value = data
        }

        @JavascriptInterface
        fun syncPodcastIsPlayingToApp(json: String) {
            val data = jsonFormat.c(PodcastPlayingState.serializer(), json)
            Timber.d("Received syncPodcastIsPlayingToApp $data")
            events.trySend(WebViewEvent.PodcastPlayingStateEvent(data))
        }

        @JavascriptInterface
        fun syncPodcastTimestampToApp(json: String) {
            val data = jsonFormat.c(PodcastTimestamp.serializer(), json)
            Timber.d("Received syncPodcastTimestampToApp $data")
            events.trySend(WebViewEvent.PodcastTimestampEvent(data))
        }

        @JavascriptInterface
        fun websiteToAppTracking(json: String) {
            val data = jsonFormat.c(TrackingEvent.serializer(), json)
            Timber.d("Received websiteToAppTracking $data")

            val webAnalyticsLogger = webAnalyticsLogger
            when (data.command) {
                TrackingCommand.ResetValuePauseTrackingToApp -> {
                    val bundle = WebAnalyticsLogger.toBundle(data.params)
                    val firebaseAnalytics = webAnalyticsLogger.firebaseAnalytics
                    firebaseAnalytics.a.c(null, data.name, bundle, false, true, null)
                }

                TrackingCommand.SetValueTrackingToApp -> webAnalyticsLogger.scope.launch {
                    webAnalyticsLogger.trackNonFirebaseEvent(data)
                }

                TrackingCommand.SetValuePauseTrackingToApp -> {
                    val bundle = WebAnalyticsLogger.toBundle(data.params)
                    val firebaseAnalytics = webAnalyticsLogger.firebaseAnalytics
                    firebaseAnalytics.a.d(n1_2(firebaseAnalytics.a, bundle, 1))
                }
            }
        }
    }
}
