package testsupport

import android.net.Uri
import android.webkit.WebResourceRequest

/** A main-frame GET of [url], as the WebView hands it to the app's WebViewClient. */
fun webRequest(url: String): WebResourceRequest = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
