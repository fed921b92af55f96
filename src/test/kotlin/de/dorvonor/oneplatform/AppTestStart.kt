package de.dorvonor.oneplatform

import androidx.work.impl.WorkManagerImpl
import com.google.firebase.provider.FirebaseInitProvider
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
        stopKoin()
        // WorkManager keeps its instance in a static field; the next start initialises it again.
        WorkManagerImpl.setDelegate(null)
    }
}
