/*
 * Keeps the WebView cookies for the home host in step with the login state. Each logged-out signal
 * clears web storage and writes an empty access-token cookie. setCookies writes the access token
 * and then the CMP auth id. setCookie checks the value already stored and writes only when it
 * differs, suspending until CookieManager's callback reports that the write is done.
 */
package features.webview.cookies

import android.webkit.CookieManager
import android.webkit.WebStorage
import app.auth3.GetAccessTokenUseCase
import app.auth3.LoggedOutTriggerUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.suspendCoroutine
import preferences.CmpAuthIdFlow
import preferences.PreferencesManager
import webview.model.PermittedHosts

class WebViewRepository(
    private val getAccessToken: GetAccessTokenUseCase,
    private val preferences: PreferencesManager,
    private val cookieManager: CookieManager,
    private val config: PermittedHosts,
    private val webStorage: WebStorage,
    private val loginState: LoggedOutTriggerUseCase,
    scope: CoroutineScope
) {

    /**
     * Collects for the life of scope, so a logout at any time clears the stored state.
     */
    init {
        loginState.getLoggedOutTrigger()
            .onEach {
                webStorage.deleteAllData()
                cookieManager.setCookie(
                    config.homeUri.toString(),
                    "sso_access_token=; Domain=.${config.homeUrl.rootDomain ?: ""}"
                )
            }
            .launchIn(scope)
    }

    /** Sets the cookies the pages read: the access token and the consent (CMP) auth id. */
    suspend fun setCookies() {
        // These run one after the other: the CMP cookie is handled only after the auth cookie has
        // been written or skipped.
        setAuthCookie()
        setCMPCookie()
    }

    suspend fun setAuthCookie() {
        val cookie = getAccessToken.getAccessToken()
        setCookie("sso_access_token", cookie)
    }

    suspend fun setCMPCookie() {
        val cmpId = CmpAuthIdFlow(preferences.dataStore.data, preferences).first()
        setCookie("authId", cmpId)
    }

    suspend fun setCookie(name: String, value: String) {
        val urlString = config.homeUrl.toString()

        // For example, the stored string "a=1; authId=xyz" is split on semicolons, trimmed and
        // matched on "authId=", which gives "xyz"; a missing cookie gives null.
        val currentCookie = cookieManager.getCookie(urlString)
            ?.split(";")
            ?.map { it.trim() }
            ?.find { it.startsWith("$name=") }
            ?.split("=")
            ?.getOrNull(1)

        val domain = config.homeUrl.rootDomain
        // With a root domain of example.com this gives "authId=xyz; Domain=.example.com"; a null
        // domain leaves "Domain=.".
        val cookieValue = "$name=$value; Domain=.${domain ?: ""}"

        if (currentCookie != value) {
            // Suspends until CookieSetCallback resumes it; the Boolean result is dropped, so a
            // failed write looks the same as a successful one.
            suspendCoroutine { continuation ->
                cookieManager.setCookie(
                    urlString,
                    cookieValue,
                    CookieSetCallback(continuation)
                )
            }
        }
    }

}
