package de.dorvonor.oneplatform.features.podcasts.service

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.media3.common.Player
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

    @Before
    fun setUp() {
        System.setProperty(BackendHost.PROPERTY, StubBackend.start())
        database = Room.inMemoryDatabaseBuilder(context, PodcastDatabase::class.java).build()
        val converter = Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType())
        repository = PodcastRepository(PodcastApiClient(OkHttpClient(), converter, OutBoundFeedsUrl(ApiConfig(0L, Clock { 0L }))), database)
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
        stopKoin()
        database.close()
        StubBackend.stop()
        System.clearProperty(BackendHost.PROPERTY)
    }

    private fun <T> Deferred<T>.awaitIdling(): T {
        var n = 0
        while (!isCompleted && n++ < 1000) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        return getCompleted()
    }

    private fun savedPosition() = runBlocking { repository.findEpisode("sportmontag-e2")?.position?.inWholeSeconds ?: 0L }

    @Test
    fun playingAnEpisodeReachesThePlayerWithTheStubsAudioUrlAndSavesItsPosition() {
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(context, PodcastAudioService::class.java.name)
        val service = Robolectric.buildService(PodcastAudioService::class.java, intent).create()
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(context, PodcastAudioService::class.java), service.get().onBind(intent)
        )
        val controller: MediaController = connect(context).awaitIdling()

        val play = PlayUseCaseImpl(repository, PlayWithPlaylistUseCase(GetNotPlayedPodcastPlaylistItemsUseCase(repository), repository))
        runBlocking {
            val done = async { play.play(controller, true, "sportmontag", "sportmontag-e2") }
            var n = 0
            while (!done.isCompleted && n++ < 1000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                kotlinx.coroutines.yield()
                Thread.sleep(5)
            }
        }
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }

        assertEquals("sportmontag-e2", controller.currentMediaItem?.mediaId)
        assertTrue(controller.playWhenReady)
        val uri = controller.currentMediaItem?.localConfiguration?.uri.toString()
        assertTrue(uri, uri.endsWith("/audio/sportmontag-e2.wav"))
        assertTrue(controller.playbackState != Player.STATE_IDLE)
        val player = service.get().sessions.single().player
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/audio/sportmontag-e2.wav"))
        // The stub's episode is one second of silence: it plays to its end, which stops the player,
        // and its position has been written to the database on the way.
        var n = 0
        while ((player.playbackState != Player.STATE_IDLE || savedPosition() == 0L) && n++ < 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertEquals(1000L, player.currentPosition)
        assertEquals(1L, savedPosition())
        controller.release()
    }
}
