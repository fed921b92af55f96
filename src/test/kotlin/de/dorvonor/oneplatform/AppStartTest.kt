/*
 * Tests that start the manifest's App through StartedApp, so Firebase and the app's startup
 * initializer run before App.onCreate, and then check the resulting Koin graph and shared HTTP
 * client. Each test gets a freshly started App from Robolectric, and the @After method tears the
 * start down through AppTestStart.stopApp so the next test can start again in the same process.
 */
package de.dorvonor.oneplatform

import android.app.Activity
import androidx.navigation.ui.AppBarConfiguration
import androidx.work.ListenableWorker
import androidx.lifecycle.SavedStateHandle
import app.net.interceptor.ExceptionReportInterceptor
import app.net.interceptor.NetworkTimingInterceptor
import backend.StubBackend
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.error.InstanceCreationException
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The manifest's App, started as Android starts it (its providers first).
@Config(application = StartedApp::class)
class AppStartTest {

    @After
    fun tearDown() = AppTestStart.stopApp()

    @OptIn(KoinInternalApi::class)
    @Test
    fun koinStartsWithTheModuleListAndEveryDefinitionResolves() {
        // Koin has already been started by StartedApp when the test body runs.
        val koin = GlobalContext.get()
        // Workers get their WorkerParameters from the worker factory, so they are left out here.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filterNot { ListenableWorker::class in it.secondaryTypes }
            // Scoped definitions (CmpManager in MainActivity's scope) resolve in their scope.
            .filter { it.scopeQualifier == koin.scopeRegistry.rootScope.scopeQualifier }
        // More than 20 definitions guards against a filter or start that leaves almost nothing to
        // check.
        assertTrue(definitions.size > 20)
        // Listeners take what MainActivity passes them (its AppBarConfiguration and itself), view
        // models their SavedStateHandle and the side navigation its top id.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // A lambda, so each lookup gets a fresh parameter list, and each definition takes from it
        // the values it asks for.
        val params = { parametersOf(AppBarConfiguration(emptySet()), activity, SavedStateHandle(), "top") }
        // A screen's view model that takes its item (a podcast episode) from the call site is left
        // to that screen's own test.
        definitions.forEach {
            try {
                // The definition's own text is the failure message, so a null result names the
                // definition that produced it.
                assertNotNull(it.toString(), koin.get<Any>(it.primaryType, it.qualifier, params))
            } catch (e: InstanceCreationException) {
                // Only a definition that wants a parameter not supplied here is skipped. Any other
                // creation failure fails the test.
                if (e.cause !is DefinitionParameterException) throw e
            }
        }
    }

    @Test
    fun aSecondStartInTheSameProcessWorks() {
        // This passes only if the previous test's stopApp left nothing that blocks Koin from
        // starting again.
        assertNotNull(GlobalContext.get())
    }

    @Test
    fun aRequestThroughTheSharedHttpClientPassesTheReportAndTimingInterceptors() {
        val client = GlobalContext.get().get<OkHttpClient>()
        // Interceptors are listed in the order a request passes through them.
        assertEquals(listOf(ExceptionReportInterceptor::class, NetworkTimingInterceptor::class), client.interceptors.map { it::class })
        val base = StubBackend.start()
        try {
            // The stub backend answers this path with 200, and the finally block stops it even
            // when the call fails.
            client.newCall(Request.Builder().url("${base}arc/outboundfeeds/terms/").build()).execute().use { assertEquals(200, it.code) }
        } finally {
            StubBackend.stop()
        }
    }
}
