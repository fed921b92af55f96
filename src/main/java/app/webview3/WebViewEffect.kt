/*
 * Lists the one-off effects the web view screen can produce, each carrying only the data its
 * handler needs.
 */
package app.webview3

import android.content.Intent
import android.net.Uri
import app.mvi.ui.Effect

/**
 * Because the class is sealed, a when over these effects can be exhaustive without an else branch.
 */
sealed class WebViewEffect : Effect {
    object EmptyEffect : WebViewEffect()
    data class CustomTab(val uri: Uri) : WebViewEffect()
    data class InternalLink(val uri: Uri) : WebViewEffect()
    data class Login(val register: Boolean) : WebViewEffect()
    data class LoginRedirectReceived(val redirectUri: Uri) : WebViewEffect()
    data class ShowCMP(val privacyManagerId: String) : WebViewEffect()
    data class StartActivity(val intent: Intent) : WebViewEffect()
    data class Purchase(val productId: String) : WebViewEffect()
    data class ScrollStateChanged(val canScrollUp: Boolean) : WebViewEffect()
}
