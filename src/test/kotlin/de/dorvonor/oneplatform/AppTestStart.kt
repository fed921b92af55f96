package de.dorvonor.oneplatform

import app.di2.AppModules
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The app's start for Robolectric tests, which don't run the manifest's providers: Firebase's
 * provider, then the app's startup initializer (Timber, Koin with the real module list,
 * WorkManager). Call [stopApp] after each test, since each test makes a new Application.
 */
object AppTestStart {
    fun startApp() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "de.dorvonor.np.firebaseinitprovider")
        AppInitializer().create(RuntimeEnvironment.getApplication())
    }

    fun stopApp() {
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
