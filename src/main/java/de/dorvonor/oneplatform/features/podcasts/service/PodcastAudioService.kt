/*
 * Builds the whole playback stack in onCreate. A cache-backed data source feeds a wrapped media
 * source factory. The ExoPlayer built on that factory sits in the one MediaSession that every
 * controller gets. Two flows launched in the service's main scope react to the player. onDestroy
 * cancels that scope before releasing the player, so no collector is still running against a
 * released player.
 */
package de.dorvonor.oneplatform.features.podcasts.service

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import app.podcast.player2.EpisodePositionFlow
import app.podcast.player2.isPlayingFlow
import app.podcast.player2.playbackStateChangedFlow
import app.podcast.service.CoilBitmapLoader
import app.podcast.service.EpisodePositionUpdater
import app.podcast.service.MediaSourceFactoryWrapper
import app.podcast.service.StateFilterFlow
import app.podcast.service.StopPlayerAction
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import podcast.data.PodcastCache

/**
 * Plays the podcast episodes: an ExoPlayer in a MediaSession that controllers reach through
 * SessionToken(PodcastAudioService). Audio streams through PodcastCache, an episode starts at its
 * stored position (MediaSourceFactoryWrapper), the position is written to the database every second
 * while playing and on each seek, and the end of an episode stops the player.
 */
class PodcastAudioService : MediaSessionService() {
    val database: Lazy<PodcastDatabase> = inject()
    private val cache: PodcastCache by inject()
    private val scope = MainScope()
    private var session: MediaSession? = null

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onCreate() {
        super.onCreate()
        // Reads go to the cache first. On a miss they fall back to DefaultDataSource, which serves
        // network and local URIs alike.
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(this))
        // Passing true makes ExoPlayer manage audio focus itself, and noisy-audio handling pauses
        // playback when the output becomes noisy, such as on unplugging headphones.
        val player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(MediaSourceFactoryWrapper(DefaultMediaSourceFactory(dataSourceFactory)))
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).build(),
                true
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
        session = MediaSession.Builder(this, player)
            .setBitmapLoader(CoilBitmapLoader(this, scope))
            .build()
        // flatMapLatest cancels the previous position flow whenever the playing state changes, so
        // positions always come from a flow built for the current state.
        player.isPlayingFlow()
            .flatMapLatest { isPlaying -> EpisodePositionFlow(player, isPlaying) }
            .onEach(EpisodePositionUpdater(this))
            .launchIn(scope)
        StateFilterFlow(player.playbackStateChangedFlow())
            .onEach(StopPlayerAction(player))
            .launchIn(scope)
    }

    /**
     * Every controller gets the same session. Before onCreate or after onDestroy this is null,
     * which makes Media3 reject the connection.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = session

    override fun onDestroy() {
        scope.cancel()
        session?.run {
            player.release()
            release()
        }
        session = null
        super.onDestroy()
    }
}
