/*
 * Builds each test's app world on a fresh stub backend and takes it down again. The constructor's
 * steps run in order: the backend starts, its address goes into the BackendHost property,
 * WorkManager and AppInitializer singletons of earlier tests are cleared, the process gets its
 * name, Firebase starts, WorkManager is set up with Koin's worker factory, and Koin starts last.
 * stop cancels the work and stops Koin and the backend. Sign-in goes through the stub's SSO form
 * on an HTTP client that does not follow redirects, and the 302 it answers with is given to the
 * login view model.
 */
package testsupport

import android.accounts.Account
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.startup.AppInitializer
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.auth3.LoginUseCase
import app.config.BackendHost
import auth.xpresso.login.XpressoLoginViewModel
import backend.StubBackend
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import java.util.concurrent.Executors
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import testutil.initTestFirebase
import app.di.AppModules as AuthModules
import app.di2.AppModules as CoreModules

/**
 * Names the app's process in its own ApplicationInfo, as Android always does: Robolectric leaves it
 * out when the manifest's application carries meta-data, and WorkManager then takes the test for a
 * secondary process and runs no work.
 */
fun nameTheAppProcess(context: android.content.Context) {
    context.applicationInfo.processName = context.applicationInfo.processName ?: context.packageName
}

/**
 * The app's Koin graph (core, config, auth and [extra] modules) and WorkManager, pointed at a fresh
 * stub backend; with helpers to sign in on its SSO page and to wait while AccountManager's
 * callbacks run on the main looper.
 */
class StubbedApp(vararg extra: Module) {
    val context = RuntimeEnvironment.getApplication()
    val backend: String = StubBackend.start()
    /**
     * Redirects are not followed, so the SSO page's 302 and its Location header can be read.
     */
    val http: OkHttpClient = OkHttpClient.Builder().followRedirects(false).build()
    val koin: Koin

    init {
        System.setProperty(BackendHost.PROPERTY, backend)
        // The singletons are cleared before initialize, which throws when WorkManager is already
        // set up.
        resetSingletons()
        nameTheAppProcess(context)
        // The shared HTTP client reports to Crashlytics, as in the app, where Firebase starts first.
        initTestFirebase(context)
        WorkManager.initialize(context, Configuration.Builder().setWorkerFactory(KoinWorkerFactory())
            .setTaskExecutor(taskExecutor).build())
        // startKoin throws while another Koin context is running, so every StubbedApp needs its
        // stop before the next one is built.
        koin = startKoin {
            androidContext(context)
            modules(listOf(CoreModules.coreModule, CoreModules.appModule, AuthModules.appModule) + extra)
        }.koin
    }

    fun stop() {
        // No work of this test may run on into the next one.
        WorkManager.getInstance(context).cancelAllWork().result.get()
        stopKoin()
        resetSingletons()
        StubBackend.stop()
        System.clearProperty(BackendHost.PROPERTY)
    }

    /** Runs [block] off the main thread and idles the main looper until it ends. */
    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    fun <T> await(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        // until keeps idling the main looper meanwhile and fails the test after 10 s.
        until { result.isCompleted }
        // getCompleted hands back the value, or throws the block's exception if the block failed.
        return result.getCompleted()
    }

    fun until(condition: () -> Boolean) = testsupport.until(condition)

    /** Signs in on the stub's SSO login page with the request's parameters; returns the redirect it answers with. */
    fun ssoRedirect(request: AuthRequest): Uri {
        val page = request.authRequest(Uri.parse("${request.xpressoEndpoint.baseUrl}v4/hub/sso/login"))
        val form = FormBody.Builder().add("email", "leser@np.example").add("password", "lesen").build()
        http.newCall(Request.Builder().url(page.toString()).post(form).build()).execute().use {
            // Only a 302 passes; its Location header is the redirect that is returned.
            assertEquals(302, it.code)
            return Uri.parse(it.header("Location"))
        }
    }

    /** The web login's path: the SSO redirect handed to the login view model. */
    fun login(): Account {
        val request = koin.get<AuthRequest>()
        // The !! fails the test when the view model gives no account.
        return await { XpressoLoginViewModel(koin.get<LoginUseCase>()).handleAuthResponse(ssoRedirect(request), request) }!!
    }

    /**
     * Only the status code is returned; use closes the response.
     */
    fun productsStatus(accessToken: String): Int =
        http.newCall(Request.Builder().url("${backend}v3/products").header("Authorization", "Bearer $accessToken").build())
            .execute().use { it.code }

    /** Reports a network with internet access, which background work (token revocation, acknowledgement) waits for. */
    fun connect() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // The capabilities are set on the current active network; the loop then tells callbacks
        // that are already registered, using the same network, which must not be null.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
    }

    /** Process-wide singletons outlive a Robolectric test's application: start (and leave) them afresh. */
    private fun resetSingletons() {
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            // Both static fields are private, so reflection opens them and sets them to null.
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    private companion object {
        /** One for all tests: an executor of an earlier test's WorkManager may still get tasks. */
        val taskExecutor = Executors.newSingleThreadExecutor()
    }
}
