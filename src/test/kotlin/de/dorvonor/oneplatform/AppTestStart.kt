package de.dorvonor.oneplatform

import android.content.ComponentName
import android.content.Intent
import androidx.media3.session.MediaSessionService
import app.di2.AppModules
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.provider.FirebaseInitProvider
import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start for Robolectric tests, which don't run the manifest's providers: Firebase's
 * provider, then the app's startup initializer (Timber, Koin with the real module list,
 * WorkManager), and the podcast audio service bound as the system would bind it (the main screen's
 * player sheet connects to it at once). Call [stopApp] after each test, since each test makes a new
 * Application.
 */
object AppTestStart {
    private var audioService: PodcastAudioService? = null

    fun startApp() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "de.dorvonor.np.firebaseinitprovider")
        val app = RuntimeEnvironment.getApplication()
        AppInitializer().create(app)
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, PodcastAudioService::class.java.name)
        val service = Robolectric.buildService(PodcastAudioService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, PodcastAudioService::class.java), service.onBind(intent)
        )
        audioService = service
    }

    fun stopApp() {
        audioService?.onDestroy()
        audioService = null
        // What runs in the application scope (the push repository's flows) ends with the test.
        GlobalContext.get().get<CoroutineScope>(AppModules.applicationScope).cancel()
        stopKoin()
        // WorkManager keeps its instance in static fields; the next start initialises it again.
        resetWorkManager()
    }

    private fun resetWorkManager() = listOf("sDelegatedInstance", "sDefaultInstance").forEach {
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }
}
