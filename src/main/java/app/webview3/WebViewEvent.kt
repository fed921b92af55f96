/*
 * Lists every input the web view screen reacts to: user actions, link routing, lifecycle binding,
 * and reports from the page such as ready state and podcast updates.
 */
package app.webview3

import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import app.mvi.ui.Event
import webview.model.PodcastPlayingState
import webview.model.PodcastTimestamp
import webview.state.ReadyState

/**
 * Because the class is sealed, a when over events can be checked for exhaustiveness, so a new
 * subclass must be handled there.
 */
sealed class WebViewEvent : Event {
    object ResetEvent : WebViewEvent()
    /** Loads the page again, from the pull-to-refresh, the error page's reload button or the main screen. */
    object Reload : WebViewEvent()
    data class OnDeepLinkReceived(val deepLink: Uri) : WebViewEvent()
    /**
     * External and internal link events have the same fields, so only the subclass tells a handler
     * which way to route the link.
     */
    data class OnExternalLinkReceived(val link: Uri, val isRedirect: Boolean) : WebViewEvent()
    data class OnInternalLinkReceived(val link: Uri, val isRedirect: Boolean) : WebViewEvent()
    object StopEvent : WebViewEvent()
    object DismissedEvent : WebViewEvent()
    data class OnShowFullscreen(val view: View) : WebViewEvent()
    data class OnHideFullscreen(val view: View) : WebViewEvent()
    data class BindLifecycleToWebView(val lifecycle: Lifecycle) : WebViewEvent()
    data class OnProgressChanged(val progress: Int) : WebViewEvent()
    data class OnReadyStateReceived(val value: ReadyState) : WebViewEvent()
    data class OnPodcastTimestampReceived(val data: PodcastTimestamp) : WebViewEvent()
    data class OnPodcastPlayingStateReceived(val data: PodcastPlayingState) : WebViewEvent()
}
