/*
 * Opens a system share chooser with the current page URL, query removed, and the page title,
 * logging a share analytics event before starting it.
 */
package app.webview3

import android.content.Intent
import androidx.core.net.toUri
import app.analytics3.ArticleClickConfigurer

class ShareCurrentPageRef(val fragment: WebViewBaseFragment) {

    operator fun invoke() {
        val url = fragment.webView.url?.toUri()
            ?.buildUpon()
            ?.clearQuery()
            ?.build()

        val send = Intent(Intent.ACTION_SEND)
        send.type = "text/plain"
        send.putExtra(Intent.EXTRA_TEXT, url?.toString())
        send.putExtra(Intent.EXTRA_TITLE, fragment.webView.title)
        val intent = Intent.createChooser(send, null)
        fragment.analytics.logEvent("share", "artikelseite", "share",
            ArticleClickConfigurer(fragment.webView.title ?: "")
        )
        fragment.startActivity(intent)
    }
}
