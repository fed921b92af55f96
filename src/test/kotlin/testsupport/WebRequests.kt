/*
 * Imitates what a WebView hands its client during login. webRequest fakes a main-frame GET that
 * carries a user gesture only when it is not a redirect. signInOnSsoPage posts the credentials to
 * the URL the WebView last loaded, on a client with redirects off, requires a 302, and passes its
 * Location to the WebView's own client as a redirect request, so the app's URL handling sees it as
 * it would in a real login.
 */
package testsupport

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/** A main-frame GET of [url], as the WebView hands it to the app's WebViewClient. */
fun webRequest(url: String, redirect: Boolean = false): WebResourceRequest = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = redirect
    override fun hasGesture() = !redirect
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/**
 * Signs in on the stub backend's SSO page that [webView] has loaded, as a user filling in its form
 * would, and hands the page's redirect to the app's WebViewClient as the WebView does.
 */
fun signInOnSsoPage(webView: WebView, email: String = "leser@np.example", password: String = "lesen") {
    val page = shadowOf(webView).lastLoadedUrl
    val form = FormBody.Builder().add("email", email).add("password", password).build()
    val location = OkHttpClient.Builder().followRedirects(false).build()
        .newCall(Request.Builder().url(page).post(form).build()).execute().use {
            assertEquals(302, it.code)
            it.header("Location")!!
        }
    webView.webViewClient.shouldOverrideUrlLoading(webView, webRequest(location, redirect = true))
}
