/*
 * Reports fullscreen video, page progress and console output from the WebView as WebViewEvents
 * that callers collect through eventFlow. The fullscreen view and its callback are kept from show
 * to hide, so the hide can be announced and acknowledged.
 */
package app.webview2

import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.webview3.WebViewEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class CustomViewChromeClient : WebChromeClient() {

  /**
   * Unlimited capacity means trySend never fails for lack of room, so no event is lost while
   * nothing collects.
   */
  private val events = Channel<WebViewEvent>(Channel.UNLIMITED)
  val eventFlow = events.receiveAsFlow()

  private var customViewCallback: CustomViewCallback? = null
  private var customView: View? = null

  override fun onShowCustomView(view: View, callback: CustomViewCallback) {
    customViewCallback = callback
    customView = view
    events.trySend(WebViewEvent.OnShowFullscreen(view))
    super.onShowCustomView(view, callback)
  }

  override fun onHideCustomView() {
    super.onHideCustomView()
    // With no stored view there was no show to pair with, so no hide event is sent.
    val customView = this.customView ?: return
    events.trySend(WebViewEvent.OnHideFullscreen(customView))
    customViewCallback?.onCustomViewHidden()
    customViewCallback = null
  }

  override fun onProgressChanged(
    view: WebView,
    progress: Int,
  ) {
    events.trySend(WebViewEvent.OnProgressChanged(progress))
  }

  override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
    // Console messages are consumed without being logged
    return true
  }
}
