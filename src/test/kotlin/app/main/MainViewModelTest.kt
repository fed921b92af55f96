/*
 * Starts the main view model with a faked WebView version and a fake update manager, then checks
 * the one-off effect it emits. Below major version 74 it emits a Play Store update link, and from
 * 74 on it emits none; either way the state reaches Loaded.
 */
package app.main

import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.billing.BillingDataSource
import app.billing.PurchaseRepository
import app.billing2.BillingStoreFactory
import app.di2.AppModules
import app.di6.billingModule
import app.featureflags.SplashScreenService
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import testsupport.StubbedApp

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private lateinit var app: StubbedApp

    @Before
    fun start() {
        app = StubbedApp(billingModule, module {
            single<LifecycleOwner> { ProcessLifecycleOwner.get() }
            // A single BillingStoreFactory instance answers lookups for both BillingDataSource and
            // PurchaseRepository.
            single(definition = BillingStoreFactory) binds arrayOf(BillingDataSource::class, PurchaseRepository::class)
            single { SplashScreenService(get(AppModules.applicationScope)) }
        })
    }

    @After
    fun stop() = app.stop()

    private fun startWithWebView(versionName: String): MainViewModel {
        // The WebView version is set before the view model is built and started.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply {
            packageName = "com.google.android.webview"
            this.versionName = versionName
        })
        val koin = app.koin
        val viewModel = MainViewModel(app.context, FakeAppUpdateManager(app.context), koin.get(), koin.get(), koin.get(), koin.get())
        // After Start is sent, the main looper is drained so the start work posted to it runs
        // before state or effects are read.
        viewModel.sendEvent(MainEvent.Start)
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    /**
     * Waits at most one second for the first effect and gives null when none comes, which is how
     * the no-prompt case is asserted.
     */
    private fun MainViewModel.nextEffect() = app.await { withTimeoutOrNull(1_000) { effects.first() } }

    @Test
    fun aWebViewBelow74AsksForItsUpdateAndStillLoads() {
        val viewModel = startWithWebView("73.0.3683.90")
        val effect = viewModel.nextEffect() as FlexibleUpdateState.InvalidWebViewVersion
        assertEquals(Uri.parse("app://openPlayStore?packageName=com.google.android.webview"), effect.updateUri)
        assertEquals(MainState.Loaded, viewModel.state.value)
    }

    @Test
    fun aWebViewFrom74OnLoadsWithoutAsking() {
        val viewModel = startWithWebView("74.0.3729.157")
        assertNull(viewModel.nextEffect())
        assertEquals(MainState.Loaded, viewModel.state.value)
    }
}
