/*
 * Hosts PodcastSearchFragment against the stub backend. Koin provides PodcastMainViewModel and a
 * PodcastSearchViewModel whose radio client points at the stub, and whose insert use case throws
 * if it is ever called. The test sets a query on the activity's PodcastMainViewModel, waits for
 * results in the fragment's adapter, and checks the one podcast name and the title with its count.
 * waitUntil idles the main looper between checks and fails after about fifteen seconds.
 */
package podcast

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import api.PodcastRadioClient
import app.config.ApiConfig
import app.config.BackendHost
import app.config.OutBoundFeedsUrl
import app.connectivity.Clock
import app.podcast2.PodcastSearchResultItem
import app.podcasts.usecase.InsertPodcastUseCase
import backend.StubBackend
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import de.dorvonor.oneplatform.features.podcasts.ui.search.PodcastSearchFragment
import de.dorvonor.oneplatform.features.podcasts.ui.search.PodcastSearchViewModel
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import podcast.data.PodcastClientHolder
import podcast.ui.main.PodcastMainViewModel
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.time.Duration
import java.util.concurrent.RejectedExecutionException

@RunWith(RobolectricTestRunner::class)
class PodcastSearchTest {

    @Before
    fun setUp() {
        // The backend property is set before the client and Koin are built.
        System.setProperty(BackendHost.PROPERTY, StubBackend.start())
        val radioClient = PodcastRadioClient(
            OkHttpClient(),
            Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()),
            OutBoundFeedsUrl(ApiConfig(0L, Clock { 0L })),
            "de", "np",
        )
        startKoin {
            modules(module {
                viewModel { PodcastMainViewModel() }
                viewModel {
                    // Insert is never reached because nothing is tapped.
                    PodcastSearchViewModel(PodcastClientHolder(radioClient), object : InsertPodcastUseCase {
                        override suspend fun insertPodcast(item: PodcastSearchResultItem): PodcastItem = error("not tapped here")
                    })
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        StubBackend.stop()
        System.clearProperty(BackendHost.PROPERTY)
    }

    @Test
    fun aTypedQueryListsTheMatchingPodcastsWithTheirCount() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_OnePlatform)
        val activity = controller.setup().get()
        val fragment = PodcastSearchFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The query is set on the activity-scoped instance, which the fragment sees only if it
        // shares that scope.
        ViewModelProvider(activity)[PodcastMainViewModel::class.java].searchQuery.value = "Stadt"
        waitUntil { fragment.podcastRecyclerAdapter.itemCount > 0 }

        assertEquals(listOf("Stadtgeflüster"), fragment.podcastRecyclerAdapter.snapshot().items.map { it.name })
        // The title shows the result count.
        assertEquals("Podcasts (1)", fragment.requireView().findViewById<TextView>(R.id.text_title).text.toString())
    }

    /**
     * Up to 100 rounds, each advancing 100 ms of looper time and sleeping 50 ms.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(100) {
            // A WorkManager left by an earlier test in this JVM may post to the main looper late.
            try {
                // Rejected tasks are ignored.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            } catch (e: RejectedExecutionException) {
            }
            if (condition()) return
            Thread.sleep(50)
        }
        // Throws if the condition never held.
        error("condition not met")
    }
}
