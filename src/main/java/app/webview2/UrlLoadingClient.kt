/*
 * Turns the WebView's navigations and load errors into WebViewEvents for whoever collects
 * eventFlow. Main-frame network failures dismiss the view, and other main-frame errors go to the
 * older four-argument error callback. Each link is classed as a deep link, an external link, a
 * redirect or an internal link before being handed off.
 */
package app.webview2

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import app.featureflags.UriSchemeResolver
import app.webview3.WebViewEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import timber.log.Timber
import webview.model.PermittedHosts

class UrlLoadingClient(
    private val linkChecker: PermittedHosts,
    private val deepLinkResolver: UriSchemeResolver,
) : WebViewClientCompat() {

  private val events = Channel<WebViewEvent>(Channel.UNLIMITED)
  val eventFlow = events.receiveAsFlow()

  override fun onReceivedError(
    view: WebView,
    request: WebResourceRequest,
    error: WebResourceErrorCompat,
  ) {
    // Description and code are read only where the device's WebView supports them. Otherwise
    // placeholders keep the log line readable, and a code of -1 falls to the else branch, whose
    // feature check then fails, so that error is only logged.
    val description: CharSequence = if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION)) {
      error.description
    } else {
      "NOT_AVAILABLE"
    }
    val statusCode = if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE)) {
      error.errorCode
    } else {
      -1
    }
    Timber.e("onReceivedError: code $statusCode, desc: $description, isForMainFrame: ${request.isForMainFrame}, url: ${request.url}")

    if (request.isForMainFrame) {
      when (statusCode) {
        WebViewClient.ERROR_HOST_LOOKUP,
        WebViewClient.ERROR_TIMEOUT,
        WebViewClient.ERROR_CONNECT -> {
          events.trySend(WebViewEvent.DismissedEvent)
        }

        else -> {
          if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE) &&
            WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION) &&
            request.isForMainFrame
          ) {
            this.onReceivedError(
              view,
              error.errorCode,
              error.description.toString(),
              request.url.toString(),
            )
          }
        }
      }
    }
  }

  override fun shouldOverrideUrlLoading(
    view: WebView,
    request: WebResourceRequest,
  ): Boolean {
    val uri = request.url
    val isRedirect = if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_REQUEST_IS_REDIRECT)) {
      request.isRedirect
    } else {
      false
    }
    val scheme = uri.scheme
    // A link counts as a deep link only when the resolver returns 6 for its scheme.
    val deepLinkEvent = deepLinkResolver.resolveScheme(scheme) == 6
    val isExternalLink = !linkChecker.isPermittedUri(uri)
    Timber.i("Received link: $uri, isRedirect: $isRedirect, isDeepLink: $deepLinkEvent, isExternalLink: $isExternalLink")

    // Order matters: a deep link is reported even if its host is not permitted, and the redirect
    // check only applies to permitted hosts. For example, a permitted redirect without
    // outputType=app is sent as internal with the redirect flag set.
    when {
      deepLinkEvent -> events.trySend(WebViewEvent.OnDeepLinkReceived(uri))
      isExternalLink -> events.trySend(WebViewEvent.OnExternalLinkReceived(uri, isRedirect))
      isRedirect -> if (uri.getQueryParameter("outputType") != "app") {
        events.trySend(WebViewEvent.OnInternalLinkReceived(uri, true))
      } else {
        // Redirects with outputType=app are loaded by the WebView itself
        return false
      }
      else -> {
        events.trySend(WebViewEvent.OnInternalLinkReceived(uri, false))
      }
    }

    // Returning true keeps the WebView from loading the link itself; the event's collector decides
    // what happens next.
    return true
  }
}
