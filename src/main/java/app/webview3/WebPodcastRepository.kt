/*
 * Bridges page requests to the shared media controller, which is obtained lazily through connect
 * and awaited before each play or seek. setPlayingState and requestUpdate forward the page's ids
 * and values to the play and timestamp use cases. podcastStates maps the controller's player state
 * flow into page states, and it also touches the lazy controller, so collecting it connects as
 * well.
 */
package app.webview3

import android.content.Context
import androidx.media3.common.Player
import app.podcast.player2.connect
import app.podcast.player2.playerStateFlow
import app.podcasts.usecase.PlayUseCase
import app.podcasts.usecase.SetTimestampUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import webview.model.PlaybackState
import webview.model.PodcastPlayingState
import webview.model.PodcastState
import webview.model.PodcastTimestamp
import kotlin.time.Duration.Companion.seconds

/**
 * The app's podcast player as web pages see it: a page's player hands its play, pause and position
 * over to the app's, and the app's state goes back to the page. Positions are in seconds.
 */
class WebPodcastRepository(
    context: Context,
    private val playUseCase: PlayUseCase,
    private val setTimestampUseCase: SetTimestampUseCase
) {
    // connected on first use, so pages without podcasts never bind the player service
    private val controller by lazy { connect(context) }

    /**
     * The first access of controller runs connect, and every later call awaits that same result.
     */
    suspend fun setPlayingState(state: PodcastPlayingState) =
        playUseCase.play(controller.await(), state.isPlaying, state.podcastId, state.episodeId)

    /**
     * The page's whole-second value becomes a Duration, so 90 becomes 1m30s.
     */
    suspend fun requestUpdate(timestamp: PodcastTimestamp) =
        setTimestampUseCase.setTimestamp(timestamp.timestamp.seconds, controller.await(), timestamp.episodeId)

    /** The player's episode and state; nothing while no podcast episode is loaded. */
    fun podcastStates(): Flow<PodcastState> = controller.playerStateFlow().mapNotNull { player ->
        val podcastId = player.podcastId ?: return@mapNotNull null
        // A state without a podcast id or a media id is dropped, not sent with empty ids.
        val episodeId = player.mediaId ?: return@mapNotNull null
        // isPlaying is checked first. Buffering maps to LOADING only while not playing, and
        // paused, ended or idle all map to IDLE.
        val playbackState = when {
            player.isPlaying -> PlaybackState.PLAYING
            player.playbackState == Player.STATE_BUFFERING -> PlaybackState.LOADING
            else -> PlaybackState.IDLE
        }
        // inWholeSeconds truncates, so 12.9 s gives 12, and an unknown position is sent as 0.
        PodcastState(podcastId, episodeId, playbackState, player.currentPosition?.inWholeSeconds ?: 0)
    }
}
