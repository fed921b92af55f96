package app.util.uri

import android.net.Uri

/** True for http and https links, the ones a browser or custom tab can show. */
fun Uri.isWebUri(): Boolean = scheme == "http" || scheme == "https"
