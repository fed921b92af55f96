/*
 * Runs PodcastAudioService under Robolectric against the stub backend, with an in-memory Room
 * database, a repository over a real HTTP client, and a minimal Koin graph holding the database
 * and the cache. The service is created by hand and its binder is registered for its intent, so
 * MediaController connections reach it as they would through the system. Tests wait for
 * controllers and use cases by advancing the main looper in 10 ms steps, where the service's and
 * controllers' callbacks run. The error-filter test stands apart and needs no service.
 */
package de.dorvonor.oneplatform.features.podcasts.service

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.podcast.player.PlaybackErrorFilter
import app.podcast.player.PodcastPlayerViewModel
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSessionService
import androidx.room.Room
import api.PodcastApiClient
import app.config.ApiConfig
import app.config.BackendHost
import app.config.OutBoundFeedsUrl
import app.connectivity.Clock
import app.podcast.player2.connect
import app.podcasts.usecase.GetNotPlayedPodcastPlaylistItemsUseCase
import app.podcasts.usecase.PlayUseCaseImpl
import app.podcasts.usecase.PlayWithPlaylistUseCase
import backend.StubBackend
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import java.time.Duration
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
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

@RunWith(RobolectricTestRunner::class)
class PodcastAudioServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var database: PodcastDatabase
    private lateinit var repository: PodcastRepository
    /**
     * startService sets this so that tearDown can destroy the service even after a failed test; it
     * stays null when a test starts no service.
     */
    private var running: PodcastAudioService? = null

    @Before
    fun setUp() {
        // The backend host property takes the value StubBackend.start returns and is cleared in
        // tearDown, so clients built during the test reach the stub.
        System.setProperty(BackendHost.PROPERTY, StubBackend.start())
        database = Room.inMemoryDatabaseBuilder(context, PodcastDatabase::class.java).build()
        val converter = Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType())
        // The repository writes to the same database that Koin hands to the service, so positions
        // the service saves are visible through findEpisode.
        repository = PodcastRepository(PodcastApiClient(OkHttpClient(), converter, OutBoundFeedsUrl(ApiConfig(0L, Clock { 0L }))), database)
        // startKoin fails if a Koin context is already running, so tearDown's stopKoin is what
        // lets the next test start it again.
        startKoin {
            androidContext(context)
            modules(module {
                single { database }
                single { PodcastCache(get()) }
            })
        }
    }

    @After
    fun tearDown() {
        // The service is destroyed first, while Koin, the database and the backend it may still
        // use are up; the property is cleared last.
        running?.onDestroy()
        stopKoin()
        database.close()
        StubBackend.stop()
        System.clearProperty(BackendHost.PROPERTY)
    }

    /**
     * The loop runs at most 1000 steps of 10 ms, which is 10 seconds of looper time. getCompleted
     * throws if the deferred is still unfinished, which fails the test.
     */
    private fun <T> Deferred<T>.awaitIdling(): T {
        var n = 0
        while (!isCompleted && n++ < 1000) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        return getCompleted()
    }

    /**
     * Returns the stored position in whole seconds, or 0 when the episode or its position is
     * missing, so 0 also means "not saved yet".
     */
    private fun savedPosition() = runBlocking { repository.findEpisode("sportmontag-e2")?.position?.inWholeSeconds ?: 0L }

    /** Creates the service and lets controllers bind to it as the system would. */
    private fun startService(): PodcastAudioService {
        // The intent carries the MediaSessionService interface action, which is what a controller
        // binds with.
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(context, PodcastAudioService::class.java.name)
        val service = Robolectric.buildService(PodcastAudioService::class.java, intent).create().get()
        running = service
        // Registering the service's binder for this intent makes bindService hand out this already
        // created service instead of starting another.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(context, PodcastAudioService::class.java), service.onBind(intent)
        )
        return service
    }

    /**
     * With the default of 50 steps, this advances the main looper's clock by 500 ms.
     */
    private fun idle(times: Int = 50) = repeat(times) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }

    @Test
    fun playingAnEpisodeReachesThePlayerWithTheStubsAudioUrlAndSavesItsPosition() {
        val service = startService()
        val controller: MediaController = connect(context).awaitIdling()

        // The use case is built from the same repository, with the playlist taken from episodes
        // not yet played.
        val play = PlayUseCaseImpl(repository, PlayWithPlaylistUseCase(GetNotPlayedPodcastPlaylistItemsUseCase(repository), repository))
        runBlocking {
            // play runs as a child coroutine of runBlocking. Each round idles the main looper,
            // yields so the coroutine can go on, and sleeps so network and database work off the
            // thread can progress, for at most 1000 rounds.
            val done = async { play.play(controller, true, "sportmontag", "sportmontag-e2") }
            var n = 0
            while (!done.isCompleted && n++ < 1000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                kotlinx.coroutines.yield()
                Thread.sleep(5)
            }
        }
        // Another 100 steps of 10 ms, one second of looper time, let the controller receive the
        // session's update.
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }

        assertEquals("sportmontag-e2", controller.currentMediaItem?.mediaId)
        assertTrue(controller.playWhenReady)
        val uri = controller.currentMediaItem?.localConfiguration?.uri.toString()
        assertTrue(uri, uri.endsWith("/audio/sportmontag-e2.wav"))
        // Exactly one session must exist; its player is checked directly, apart from what the
        // controller reports.
        val player = service.sessions.single().player
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/audio/sportmontag-e2.wav"))
        // The stub's episode is one second of silence: it plays to its end, which stops the player,
        // and its position has been written to the database on the way.
        var n = 0
        // The test waits for both conditions, the player back in idle and a position saved,
        // because the save can lag behind the state change. It gives up after 1000 rounds.
        while ((player.playbackState != Player.STATE_IDLE || savedPosition() == 0L) && n++ < 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
        assertEquals(Player.STATE_IDLE, player.playbackState)
        // A one-second file ends at 1000 ms, and the saved position rounds to 1 whole second.
        assertEquals(1000L, player.currentPosition)
        assertEquals(1L, savedPosition())
        controller.release()
        service.destroy()
    }

    @Test
    fun thePlayerSheetsPlayPauseAndCloseGoThroughTheController() {
        val service = startService()
        val viewModel = PodcastPlayerViewModel(context)
        // The view model connects its own controller; playerFlow is the deferred connection that
        // is awaited here.
        val controller = viewModel.playerFlow.awaitIdling()
        val player = service.sessions.single().player
        // getEpisode loads the episode into the database, which the findEpisode lookup on the next
        // line depends on.
        runBlocking { repository.getEpisode("wissenkompakt", "wissenkompakt-e4") }
        val episode = runBlocking { repository.findEpisode("wissenkompakt-e4")!! }
        controller.setMediaItem(episode.toMediaItem(runBlocking { repository.findPodcast("wissenkompakt")!! }))
        // setMediaItem without prepare leaves the player idle.
        idle()
        assertEquals(Player.STATE_IDLE, player.playbackState)

        // Play on an idle player prepares it first.
        viewModel.togglePlayState()
        idle()
        assertTrue(player.playWhenReady)
        // Prepared: buffering or playing, or already at the end of the stub's one-second episode.
        assertTrue(player.playbackState != Player.STATE_IDLE || player.currentPosition > 0)

        // Close stops playback and empties the queue.
        viewModel.playerStop()
        idle()
        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertEquals(0, player.mediaItemCount)
    }

    @Test
    fun onlyPlaybackErrorsFrom2000To2999ReachTheSheet() = runBlocking {
        val passed = mutableListOf<Int>()
        val filter = PlaybackErrorFilter { passed += it.errorCode }
        for (code in listOf(PlaybackException.ERROR_CODE_UNSPECIFIED, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
                PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND, PlaybackException.ERROR_CODE_DECODER_INIT_FAILED)) {
            filter.emit(PlaybackException("test", null, code))
        }
        assertEquals(listOf(PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND), passed)
    }
}
