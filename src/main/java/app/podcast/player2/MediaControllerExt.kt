/*
 * Connects a MediaController to PodcastAudioService and exposes its state as a flow: connect
 * builds the controller asynchronously as a Deferred, and playerStateFlow awaits that Deferred,
 * then emits a PlayerState snapshot at start and after each relevant event batch, keeping only the
 * newest snapshot when the collector lags.
 */
package app.podcast.player2

import android.content.ComponentName
import android.content.Context
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService
import app.podcasts.ui.PlayerState
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.guava.asDeferred
import logging.Logger

/**
 * The returned Deferred completes once the session connection succeeds and fails with the Guava
 * future's error otherwise.
 */
fun connect(context: Context): Deferred<MediaController> {
    val token = SessionToken(context, ComponentName(context, PodcastAudioService::class.java))
    return MediaController.Builder(context, token).buildAsync().asDeferred()
}


fun Deferred<MediaController>.playerStateFlow(): Flow<PlayerState> = callbackFlow<PlayerState> {
    // Suspends until the controller is connected; a failed connection throws here, so the flow
    // fails before any listener is added.
    val player = await()
    val listener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            // One onEvents call may bundle several changes, so each batch yields at most one
            // snapshot.
            if (events.containsAny(
                    Player.EVENT_MEDIA_ITEM_TRANSITION,
                    Player.EVENT_IS_PLAYING_CHANGED,
                    Player.EVENT_PLAYBACK_STATE_CHANGED,
                    Player.EVENT_POSITION_DISCONTINUITY,
                    Player.EVENT_TIMELINE_CHANGED
                )
            ) {
                trySend(PlayerState.PlayerStateMapper.fromPlayer(player)).onFailure { throwable ->
                    Logger.error(throwable, "Error sending player state")
                }
            }
        }
    }

    player.addListener(listener)

    // Send initial state
    trySend(PlayerState.PlayerStateMapper.fromPlayer(player))

    awaitClose {
        player.removeListener(listener)
    }
}.buffer(Channel.CONFLATED)
