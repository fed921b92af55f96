/*
 * Abstract MVI view model for the web screen that also exposes its web view and starts consent
 * updates in the page.
 */
package app.webview3

import app.mvi.ui.MviViewModel
import app.webview2.CustomWebView
import de.dorvonor.oneplatform.core.cmp.CmpManager

abstract class WebViewViewModel : MviViewModel<WebViewEvent, ViewState, WebViewEffect>() {

    abstract fun getWebView() : CustomWebView

    abstract fun callUpdateWebviewConsent(cmpManager: CmpManager)
}
