package webview.model

import android.net.Uri

import app.config.ApiConfig

import de.dorvonor.oneplatform.util.config.XpressoEndpoint

import okhttp3.internal.publicsuffix.PublicSuffixDatabase

import util.isExternalLink

/**
 * Datenklasse mit den erlaubten Hosts für die WebView.<br>
 * Erlaubt ist zum einen der Host der Startseite sowie die zugehörige "Top-Level-Domain", z.B. erlaubt "example.com" auch "www.example.com" und nur "example.com".<br>
 * Zum anderen sind der Host von [authUrl] und "traffic.outbrain.com" erlaubt.
 */
data class PermittedHosts(val homeUrl: ApiConfig, val authUrl: XpressoEndpoint) {

    /**
     * Parsed once per instance, not on every check.
     */
    internal val homeUri: Uri = Uri.parse(homeUrl.url.toString())
    internal val authUri: Uri = Uri.parse(authUrl.url)

    /**
     * @param uri URI of the site to be loaded.
     * @return true if the host of this URI is permitted.
     */
    internal fun isPermittedUri(uri: Uri): Boolean {

        // Lazy so each comparison runs only when the || chain below reaches it.
        val isTopLevelDomain by lazy { homeUri.host == uri.host }
        // compares the host without "www." to the effective TLD+1 of the home URL
        val isPrefixedTopLevelDomain by lazy {
            uri.host?.removePrefix("www.") == PublicSuffixDatabase.get().getEffectiveTldPlusOne(homeUri.host!!)?.trimEnd('/')
        }

        // The auth host and traffic.outbrain.com pass even for external links; the two home-domain
        // matches only count when isExternalLink is false.
        return ((!uri.isExternalLink() && (isTopLevelDomain || isPrefixedTopLevelDomain)) || uri.host == authUri.host || uri.host == "traffic.outbrain.com")
    }

    /**
     * @return true for a page's request to the app (…/app/<action>, see AppAction) on a permitted host.
     */
    internal fun isAppActionUri(uri: Uri): Boolean = isPermittedUri(uri) && uri.pathSegments.firstOrNull() == "app"
}
