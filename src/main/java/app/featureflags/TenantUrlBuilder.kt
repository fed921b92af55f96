/*
 * Builds page URLs under the configured API base URL: each TenantPage supplies a path segment and
 * an optional fragment title, and MY_TENANT uses the fixed tenant slug.
 */
package app.featureflags

import android.net.Uri
import app.config.ApiConfig

class TenantUrlBuilder(config: ApiConfig) {
    private val tenant: String = "meine-np"
    private val baseUri = Uri.parse(config.url.toString())

    enum class TenantPage(val path: String, val title: String?) {
        START(path = "", title = null),
        TICKER(path = "ticker", title = null),
        REGION(path = "lokales", title = null),
        PLUS(path = "plus", title = null),
        MY_TENANT(path = "", title = null),
        CONTACT(path = "kontakt", title = null),
        USER_DATA(path = "mein-konto", title = "Benutzerdaten"),
        USER_WEB_SUBSCRIPTIONS(path = "mein-konto", title = "Abonnement"),
        AGB(path = "agb", title = null),
        DATA_PRIVACY(path = "datenschutz", title = null)
        ;
    }

    fun buildUrl(page: TenantPage): String {
        baseUri
            .buildUpon()
            .appendEncodedPath(
                (if (page == TenantPage.MY_TENANT) tenant else page.path).let {
                    // Adds a trailing slash to non-empty paths, so ticker becomes ticker/, while
                    // empty paths such as START append nothing.
                    if (it.isNotEmpty() && it.last() != '/') "$it/" else it
                }
            )
            .fragment(page.title)
            .build()
            .toString()
            .let { return it }
    }
}
