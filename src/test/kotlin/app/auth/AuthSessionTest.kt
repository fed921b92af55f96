/*
 * Each test builds a fresh StubbedApp and takes its services from that app's Koin graph. Success
 * is judged by what the backend accepts: productsStatus gives 200 for a live token and 401 for a
 * revoked one.
 */
package app.auth

import android.accounts.AccountManager
import android.util.Base64
import app.auth2.AuthToken
import app.auth3.AuthStateFlowProvider
import app.auth3.GetAccessTokenUseCase
import app.auth3.LoginUseCase
import app.auth3.LogoutUseCase
import auth.xpresso.login.XpressoLoginViewModel
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubbedApp

/** Login, refresh and logout of app.auth against the stub backend's SSO pages and token endpoints. */
@RunWith(RobolectricTestRunner::class)
class AuthSessionTest {
    private val app = StubbedApp()
    private val koin = app.koin

    @After
    fun stop() = app.stop()

    @Test
    fun webLoginRedirectCreatesTheAccountAndAWrongStateIsRefused() {
        val request = koin.get<AuthRequest>()
        val redirect = app.ssoRedirect(request)
        // The forged redirect keeps the genuine code and changes only the state, so the state
        // check alone must reject it.
        val forged = redirect.buildUpon().clearQuery().appendQueryParameter("code", redirect.getQueryParameter("code"))
            .appendQueryParameter("state", "other").build()
        val viewModel = XpressoLoginViewModel(koin.get<LoginUseCase>())

        // A state other than the request's yields null instead of an account.
        assertNull(app.await { viewModel.handleAuthResponse(forged, request) })
        val account = app.await { viewModel.handleAuthResponse(redirect, request) }

        assertEquals("leser@np.example", account?.name)
        // Waits for the auth state flow to report true before any token is used.
        app.until { koin.get<AuthStateFlowProvider>().getAuthStateFlow().value }
        assertEquals(200, app.productsStatus(app.await { koin.get<GetAccessTokenUseCase>().getAccessToken() }))
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedFromTheBackend() {
        val account = app.login()
        val accountManager = AccountManager.get(app.context)
        // Both tokens are read straight from AccountManager under the ACCESS and REFRESH token
        // types.
        val stored = AuthToken(accountManager.peekAuthToken(account, "ACCESS"), accountManager.peekAuthToken(account, "REFRESH"))
        // An access token that ran out an hour ago, with the live refresh token.
        accountManager.setAuthToken(account, "ACCESS", expiredCopyOf(stored.accessToken))
        app.until { koin.get<AuthStateFlowProvider>().getAuthStateFlow().value }

        val token = app.await { koin.get<GetAccessTokenUseCase>().getAccessToken() }

        // A different token that is unexpired and accepted by the backend shows a real refresh,
        // not a reuse of the stored token.
        assertNotEquals(stored.accessToken, token)
        assertFalse(AuthToken(token, stored.refreshToken).accessExpired)
        assertEquals(200, app.productsStatus(token))
    }

    @Test
    fun logoutRemovesTheAccountAndRevokesTheToken() {
        val account = app.login()
        val accessToken = AccountManager.get(app.context).peekAuthToken(account, "ACCESS")
        assertEquals(200, app.productsStatus(accessToken))

        app.await { koin.get<LogoutUseCase>().logout(account) }
        app.connect()

        assertEquals(0, AccountManager.get(app.context).getAccountsByType(account.type).size)
        // Revocation is observed at the backend itself, by polling until the old token gets 401.
        app.until { app.productsStatus(accessToken) == 401 }
    }

    /**
     * Rewrites only the payload's exp claim, setting it to one hour ago in epoch seconds, and
     * keeps the header and signature segments as they were. For example, at 10,000,000 ms the new
     * exp is 10,000 - 3,600 = 6,400. The payload is re-encoded URL-safe, without padding or line
     * breaks.
     */
    private fun expiredCopyOf(jwt: String): String {
        val parts = jwt.split('.')
        val payload = String(Base64.decode(parts[1], Base64.URL_SAFE))
            .replace(Regex("\"exp\":\\d+"), "\"exp\":${System.currentTimeMillis() / 1000 - 3600}")
        val flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        return parts[0] + "." + Base64.encodeToString(payload.toByteArray(), flags) + "." + parts[2]
    }
}
