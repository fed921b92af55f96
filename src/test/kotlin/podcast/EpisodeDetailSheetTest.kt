/*
 * Shows EpisodeDetailSheet for one episode in a themed FragmentActivity, backed by an in-memory
 * Room database and a Koin module that builds the sheet's view model. The sheet's media controller
 * connects to PodcastAudioService, bound in-process through the shadow application. The test
 * checks the title, subtitle and time labels. It then loads a short audio file from the stub
 * backend, waits for the player to be ready, and checks that the forward and back buttons move the
 * position to the end and the start.
 */
package podcast

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaSessionService
import androidx.room.Room
import api.PodcastApiClient
import app.config.ApiConfig
import app.config.OutBoundFeedsUrl
import backend.StubBackend
import app.connectivity.Clock
import app.podcasts.episodedetail.EpisodeDetailSheetViewModel
import app.podcasts.usecase.GetNotPlayedPodcastPlaylistItemsUseCase
import app.podcasts.usecase.PlayWithPlaylistUseCase
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService
import de.dorvonor.oneplatform.features.podcasts.ui.episodedetail.EpisodeDetailSheet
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import podcast.data.PodcastCache
import podcast.data.PodcastRepository
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.time.LocalDateTime
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class EpisodeDetailSheetTest {
    private lateinit var database: PodcastDatabase

    @Before
    fun setUp() {
        // In-memory, so nothing survives between tests.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PodcastDatabase::class.java).build()
        // Unknown JSON keys are ignored.
        val converter = Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType())
        val repository = PodcastRepository(PodcastApiClient(OkHttpClient(), converter, OutBoundFeedsUrl(ApiConfig(0L, Clock { 0L }))), database)
        startKoin {
            modules(module {
                // The view model's second argument comes from the parameters the sheet passes, and
                // the play use case is built on the same repository.
                viewModel { params ->
                    EpisodeDetailSheetViewModel(get(), params.get(), PlayWithPlaylistUseCase(GetNotPlayedPodcastPlaylistItemsUseCase(repository), repository))
                }
                // The database and cache resolve from the same Koin graph.
                single { RuntimeEnvironment.getApplication() as android.content.Context }
                single { database }
                single { PodcastCache(get()) }
            })
        }
    }

    @After
    fun tearDown() {
        // Koin stops before the database closes, so no new component can take it.
        stopKoin()
        database.close()
    }

    @Test
    fun theSheetShowsTheEpisodeWithItsLengthAndSeeksForwardAndBack() {
        val podcast = PodcastItem("stadtgefluester", "Stadtgeflüster", 0, 0, "Gespräche über die Stadt.", "", "", null)
        // The 300-second length is what the "05:00" label shows, and zero progress shows "00:00".
        val episode = PodcastEpisode("stadtgefluester-7", 7, podcast.id, "Stadtgeflüster, Folge 7", "Folge 7 von Stadtgeflüster.",
            LocalDateTime.of(2026, 12, 13, 8, 0), 300.seconds, Duration.ZERO, "http://127.0.0.1/7.mp3")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup, so the activity's views inflate with it.
        controller.get().setTheme(R.style.Theme_OnePlatform)
        val activity = controller.setup().get()
        // The sheet's controller connects to the app's audio service, run here in-process.
        val context = RuntimeEnvironment.getApplication()
        // Any bind with this intent is answered by the in-process service's binder.
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(context, PodcastAudioService::class.java.name)
        val service = Robolectric.buildService(PodcastAudioService::class.java, intent).create()
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(context, PodcastAudioService::class.java), service.get().onBind(intent)
        )

        val sheet = EpisodeDetailSheet()
        // The sheet reads its episode and podcast from these argument keys.
        sheet.arguments = Bundle().apply {
            putParcelable("podcastItem", podcast)
            putParcelable("podcastEpisode", episode)
        }
        // showNow adds the sheet synchronously.
        sheet.showNow(activity.supportFragmentManager, null)
        // About one second of looper time lets the controller connect and the views fill.
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)) }

        val view = sheet.requireView()
        assertEquals("Stadtgeflüster, Folge 7", view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Stadtgeflüster", view.findViewById<TextView>(R.id.subtitle).text.toString())
        assertEquals("05:00", view.findViewById<TextView>(R.id.player_title).text.toString())
        assertEquals("00:00", view.findViewById<TextView>(R.id.player_subtitle).text.toString())

        // Seek forward moves the position by the step (15 s), which stops at the end of the stub's one second.
        val player = sheet.viewModel.playerFlow.getCompleted()
        // The stub backend is started here to serve the audio file.
        player.setMediaItem(MediaItem.fromUri(StubBackend.start() + "audio/sportmontag-e2.wav"))
        player.prepare()
        var n = 0
        // Waits up to 1000 rounds for the ready state and a known duration.
        while ((player.playbackState != Player.STATE_READY || player.duration <= 0) && n++ < 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(2)
        }
        view.findViewById<View>(R.id.image_fastforward).performClick()
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)) }
        // Tolerance 1 ms.
        assertEquals(player.duration.toDouble(), player.currentPosition.toDouble(), 1.0)
        // Seek back moves it back by the step (5 s), which stops at the start.
        view.findViewById<View>(R.id.image_fastbackward).performClick()
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)) }
        assertEquals(0.0, player.currentPosition.toDouble(), 1.0)
        // The sheet is dismissed before the service is destroyed, then the backend is stopped.
        sheet.dismissNow()
        service.destroy()
        StubBackend.stop()
    }
}
