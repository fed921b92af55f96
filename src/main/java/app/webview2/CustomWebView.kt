/*
 * Builds a transparent WebView with JavaScript and DOM storage enabled, lets page scripts call a
 * callback object, and binds the view to an owner's lifecycle.
 */
package app.webview2

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.Lifecycle
import android.graphics.Color
import android.webkit.WebSettings
import android.webkit.WebView
import de.dorvonor.oneplatform.features.webview.custom.CustomWebViewLifecycleObserver

@SuppressLint("SetJavaScriptEnabled")
class CustomWebView(context: Context) : WebView(context, null, 0) {

  /**
   * One instance per view, so repeated observeLifecycle calls add the same observer.
   */
  internal val lifecycleObserver = CustomWebViewLifecycleObserver(this)

  init {
    isFocusableInTouchMode = true
    setBackgroundColor(Color.TRANSPARENT)

    settings.apply {
      javaScriptEnabled = true
      domStorageEnabled = true
      // HTTPS pages never load HTTP subresources.
      mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
    }
  }

  fun setJavascriptCallback(callback: WebViewCallback.Interface) {
    // Page scripts reach the callback as window.android, which works only because JavaScript is
    // enabled in init.
    addJavascriptInterface(callback, "android")
  }

  /** Follows the owner's lifecycle (resume, pause, detach on destroy). */
  fun observeLifecycle(lifecycle: Lifecycle) {
    lifecycle.addObserver(lifecycleObserver)
  }
}
