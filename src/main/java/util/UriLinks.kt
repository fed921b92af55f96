package util

import android.net.Uri
import app.util.uri.isWebUri

/** A link that no web page can show in the app's WebView, such as tel:, mailto: or intent:. */
fun Uri.isExternalLink(): Boolean = !isWebUri()
