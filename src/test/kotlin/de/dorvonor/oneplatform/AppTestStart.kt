/*
 * Reproduces the app's start for Robolectric and undoes it after each test. startApp runs
 * Firebase's provider, then the app's startup initializer, then binds the podcast audio service,
 * and StartedApp calls it before App.onCreate. stopApp reverses the global state that start leaves
 * behind: the service, the application scope, Koin, WorkManager's statics, Timber's trees and the
 * crash handler. The stub-backend helpers set the host property before startApp and clear it after
 * stopApp.
 */
package de.dorvonor.oneplatform

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ProviderInfo
import app.config.BackendHost
import app.crash.CrashHandler
import app.di2.AppModules
import androidx.media3.session.MediaSessionService
import androidx.work.impl.WorkManagerImpl
import backend.StubBackend
import com.google.firebase.provider.FirebaseInitProvider
import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import timber.log.Timber
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start for Robolectric tests, which don't run the manifest's providers: Firebase's
 * provider, then the app's startup initializer (Timber, Koin with the real module list,
 * WorkManager). Call [stopApp] after each test, since each test makes a new Application.
 */
object AppTestStart {
    /**
     * Kept so stopApp can destroy the service that bindAudioService created.
     */
    private var audioService: PodcastAudioService? = null

    fun startApp(app: Application = RuntimeEnvironment.getApplication()) {
        testsupport.nameTheAppProcess(app)
        // attachInfo runs the provider's onCreate, which initialises Firebase for this
        // Application.
        FirebaseInitProvider().attachInfo(app, ProviderInfo().apply { authority = "de.dorvonor.np.firebaseinitprovider" })
        AppInitializer().create(app)
        // The service is bound last, after the initializer has run.
        bindAudioService(app)
    }

    /**
     * The podcast audio service, bound as the system would bind it: the main screen's player sheet
     * connects to it at once, and a connection that fails ends the process.
     */
    private fun bindAudioService(app: Application) {
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, PodcastAudioService::class.java.name)
        val service = Robolectric.buildService(PodcastAudioService::class.java, intent).create().get()
        // With this binder registered, the app's bindService call with this intent connects to
        // this in-process service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, PodcastAudioService::class.java), service.onBind(intent)
        )
        audioService = service
    }

    /** Points the app's hosts at a fresh stub backend (before the app's start). */
    fun startStubBackend() {
        // The property has to be set before the app starts, because the start builds everything
        // that reads the host.
        System.setProperty(BackendHost.PROPERTY, StubBackend.start())
    }

    fun stopStubBackend() {
        StubBackend.stop()
        System.clearProperty(BackendHost.PROPERTY)
    }

    /** The app's start with its hosts pointed at a fresh stub backend. */
    fun startAppOnStubBackend() {
        startStubBackend()
        startApp()
    }

    fun stopAppAndStubBackend() {
        stopApp()
        stopStubBackend()
    }

    /**
     * Requires a running Koin, because GlobalContext.get throws without one. The scope is fetched
     * and cancelled before stopKoin, while Koin can still resolve it.
     */
    fun stopApp() {
        audioService?.onDestroy()
        audioService = null
        // What runs in the application scope (the push repository's flows) ends with the test.
        GlobalContext.get().get<CoroutineScope>(AppModules.applicationScope).cancel()
        stopKoin()
        // WorkManager keeps its instance in static fields; the next start initialises it again.
        resetWorkManager()
        // Timber's trees are static; the next start plants its own.
        Timber.uprootAll()
        // App.onCreate chained its crash handler; the next test's App chains its own.
        (Thread.getDefaultUncaughtExceptionHandler() as? CrashHandler)?.let { Thread.setDefaultUncaughtExceptionHandler(it.previousHandler) }
    }

    /**
     * Both static WorkManager instances are nulled by reflection, so the next initialisation is
     * not refused as a second one.
     */
    private fun resetWorkManager() = listOf("sDelegatedInstance", "sDefaultInstance").forEach {
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }
}

/**
 * The manifest's App as Android starts it: the manifest's providers (Firebase's, then the startup
 * initializer) run before its onCreate. Robolectric runs no provider, so this does.
 */
class StartedApp : App() {
    override fun onCreate() {
        // Run before super.onCreate so the providers' work comes first, as on a device.
        AppTestStart.startApp(this)
        super.onCreate()
    }
}
