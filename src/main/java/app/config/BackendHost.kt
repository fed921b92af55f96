/*
 * rebase reads the property on every call, so setting or clearing it affects only urls rebased
 * afterwards.
 */
package app.config

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The one setting that points the hosts the app names (publisher site, auth service, Piano) at
 * another server, e.g. a local stub backend in runs and tests: the system property
 * [PROPERTY] = "http://127.0.0.1:<port>/". Set, each base url keeps its path and takes that
 * scheme, host and port; unset, the real hosts stay.
 */
object BackendHost {
    const val PROPERTY = "backend.url"

    fun rebase(url: String): String {
        val backend = System.getProperty(PROPERTY)?.toHttpUrlOrNull() ?: return url
        return url.toHttpUrl().newBuilder()
            .scheme(backend.scheme)
            .host(backend.host)
            .port(backend.port)
            .build()
            .toString()
    }
}
