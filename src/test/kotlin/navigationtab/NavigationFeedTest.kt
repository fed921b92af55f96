/*
 * Loads the navigation tab state through the app's real Koin modules against a stub backend. It
 * checks that the sections become tabs, that a second load still answers once the backend is
 * stopped, and how the Store response mapping handles a response with no new data. Each test gets
 * a fresh Koin context and a started stub whose address goes into BackendHost.PROPERTY, and
 * tearDown undoes all three.
 */
package navigationtab

import android.app.Application
import app.config.BackendHost
import app.di2.AppModules
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import backend.StubBackend
import features.navigation.NavigationItem
import android.os.Looper
import features.navigation.MainNavigationTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import state.NavigationState
import storeflow.mapToNavigationState
import testutil.initTestFirebase
import navigation.AppModules as NavigationModules

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationFeedTest {

    @Before
    fun setUp() {
        // Clears any context a previous test class left running, since startKoin fails when one
        // already exists.
        stopKoin()
        // start() returns the stub's address, which the backend host property then points to.
        System.setProperty(BackendHost.PROPERTY, StubBackend.start())
        initTestFirebase(RuntimeEnvironment.getApplication())
        startKoin {
            androidContext(RuntimeEnvironment.getApplication() as Application)
            modules(AppModules.coreModule, AppModules.appModule, NavigationModules.appModule)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        StubBackend.stop()
        System.clearProperty(BackendHost.PROPERTY)
    }

    /** Waits for the tab state to be loaded; the view model runs on the main looper, idled here. */
    private fun loadedTabs(): List<MainNavigationTab> {
        val viewModel = KoinPlatform.getKoin().get<NavigationTabViewModel>()
        // Holds a collector on tabState while waiting; it is cancelled once the value has been
        // read.
        val subscriber = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.tabState.collect {} }
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds, draining the main looper every 20 ms; if loading never
        // finishes, the cast below throws and the test fails.
        while (viewModel.tabState.value !is NavigationState.Loaded && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        subscriber.cancel()
        return (viewModel.tabState.value as NavigationState.Loaded).value
    }

    @Test
    fun theFeedBecomesOneTabPerSectionAndTheCacheAnswersWithTheServerDown() {
        val tabs = loadedTabs()
        assertEquals(listOf("Startseite", "Lokales", "Ticker", "NP Plus", "Meine NP"), tabs.map { it.name })
        // The second tab, for the second section, begins with a section header item.
        assertTrue(tabs[1].items.first() is NavigationItem.SectionHeaderText)

        // With the stub stopped, the second load has to be answered from what the first load
        // stored, and it must equal the first.
        StubBackend.stop()
        assertEquals(tabs, loadedTabs())
    }

    @Test
    fun aResponseWithNoNewDataKeepsTheLastLoadedValue() = runBlocking {
        val fetcher = ResponseOrigin.Fetcher
        val states = flowOf(
            StoreResponse.Data(listOf("Startseite"), fetcher),
            StoreResponse.NoNewData(fetcher),
            StoreResponse.Loading(fetcher),
        ).mapToNavigationState { it }.toList()
        // Data, then NoNewData, then Loading: the final Loading still carries the list from the
        // earlier Data, so NoNewData did not clear it.
        assertEquals(NavigationState.Loading(2, listOf("Startseite")), states.last())
    }
}
