package app.auth

import android.accounts.AccountManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.auth2.AuthToken
import app.auth3.AuthStateFlowProvider
import app.auth3.GetAccessTokenUseCase
import app.auth3.LoginUseCase
import app.auth3.LogoutUseCase
import app.config.BackendHost
import auth.xpresso.login.XpressoLoginViewModel
import backend.StubBackend
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import app.di.AppModules as AuthModules
import app.di2.AppModules as CoreModules

/** Login, refresh and logout of app.auth against the stub backend's SSO pages and token endpoints. */
@RunWith(RobolectricTestRunner::class)
class AuthSessionTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin
    private lateinit var backend: String
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    @Before
    fun start() {
        backend = StubBackend.start()
        System.setProperty(BackendHost.PROPERTY, backend)
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        WorkManager.initialize(context, Configuration.Builder().setWorkerFactory(KoinWorkerFactory())
            .setTaskExecutor(Executors.newSingleThreadExecutor()).build())
        koin = startKoin {
            androidContext(context)
            modules(CoreModules.coreModule, CoreModules.appModule, AuthModules.appModule)
        }.koin
    }

    @After
    fun stop() {
        stopKoin()
        StubBackend.stop()
        System.clearProperty(BackendHost.PROPERTY)
    }

    /** Runs [block] off the main thread and idles the main looper (AccountManager's callbacks) until it ends. */
    private fun <T> await(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        val end = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    /** Signs in on the stub's SSO login page with the request's parameters; returns the redirect it answers with. */
    private fun ssoRedirect(request: AuthRequest): Uri {
        val page = request.authRequest(Uri.parse("${request.xpressoEndpoint.baseUrl}v4/hub/sso/login"))
        val form = FormBody.Builder().add("email", "leser@np.example").add("password", "lesen").build()
        http.newCall(Request.Builder().url(page.toString()).post(form).build()).execute().use {
            assertEquals(302, it.code)
            return Uri.parse(it.header("Location"))
        }
    }

    private fun login(): android.accounts.Account {
        val request = koin.get<AuthRequest>()
        return await { XpressoLoginViewModel(koin.get<LoginUseCase>()).handleAuthResponse(ssoRedirect(request), request) }!!
    }

    private fun productsStatus(accessToken: String): Int =
        http.newCall(Request.Builder().url("${backend}v3/products").header("Authorization", "Bearer $accessToken").build())
            .execute().use { it.code }

    @Test
    fun webLoginRedirectCreatesTheAccountAndAWrongStateIsRefused() {
        val request = koin.get<AuthRequest>()
        val redirect = ssoRedirect(request)
        val forged = redirect.buildUpon().clearQuery().appendQueryParameter("code", redirect.getQueryParameter("code"))
            .appendQueryParameter("state", "other").build()
        val viewModel = XpressoLoginViewModel(koin.get<LoginUseCase>())

        assertNull(await { viewModel.handleAuthResponse(forged, request) })
        val account = await { viewModel.handleAuthResponse(redirect, request) }

        assertEquals("leser@np.example", account?.name)
        until { koin.get<AuthStateFlowProvider>().getAuthStateFlow().value }
        assertEquals(200, productsStatus(await { koin.get<GetAccessTokenUseCase>().getAccessToken() }))
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedFromTheBackend() {
        val account = login()
        val accountManager = AccountManager.get(context)
        val stored = AuthToken(accountManager.peekAuthToken(account, "ACCESS"), accountManager.peekAuthToken(account, "REFRESH"))
        // An access token that ran out an hour ago, with the live refresh token.
        accountManager.setAuthToken(account, "ACCESS", expiredCopyOf(stored.accessToken))
        until { koin.get<AuthStateFlowProvider>().getAuthStateFlow().value }

        val token = await { koin.get<GetAccessTokenUseCase>().getAccessToken() }

        assertNotEquals(stored.accessToken, token)
        assertFalse(AuthToken(token, stored.refreshToken).accessExpired)
        assertEquals(200, productsStatus(token))
    }

    @Test
    fun logoutRemovesTheAccountAndRevokesTheToken() {
        val account = login()
        val accessToken = AccountManager.get(context).peekAuthToken(account, "ACCESS")
        assertEquals(200, productsStatus(accessToken))

        await { koin.get<LogoutUseCase>().logout(account) }
        connect()

        assertEquals(0, AccountManager.get(context).getAccountsByType(account.type).size)
        until { productsStatus(accessToken) == 401 }
    }

    /** Reports a network with internet access, which the token revocation waits for. */
    private fun connect() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
    }

    private fun expiredCopyOf(jwt: String): String {
        val parts = jwt.split('.')
        val payload = String(android.util.Base64.decode(parts[1], android.util.Base64.URL_SAFE))
            .replace(Regex("\"exp\":\\d+"), "\"exp\":${System.currentTimeMillis() / 1000 - 3600}")
        return parts[0] + "." + android.util.Base64.encodeToString(payload.toByteArray(),
            android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING) + "." + parts[2]
    }
}
