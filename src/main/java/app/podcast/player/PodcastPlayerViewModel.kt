/*
 * Connects asynchronously to a media controller for podcast playback and shares its player state
 * with a replay of one. Sharing starts eagerly. Each control method launches in the view model
 * scope and awaits the controller, so calls made before the connection completes run once it is
 * ready. When the view model is cleared, the controller future is released.
 */
package app.podcast.player

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import app.podcast.player2.connect
import app.podcast.player2.playerStateFlow
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.guava.asListenableFuture
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class PodcastPlayerViewModel(context: Context) : ViewModel() {
    companion object {
        val notificationIdRange = 2000..2999
    }

    val playerFlow: Deferred<MediaController> = connect(context)
    val playerState =
        playerFlow.playerStateFlow()
            .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    override fun onCleared() {
        val connectedFlow = playerFlow
        MediaController.releaseFuture(connectedFlow.asListenableFuture())
    }

    fun playerSeekForward() {
        viewModelScope.launch { playerFlow.await().seekForward() }
    }
    fun playerStop() {
        viewModelScope.launch {
            playerFlow.await().apply {
                stop()
                clearMediaItems()
            }
        }
    }
    fun togglePlayState() {
        viewModelScope.launch {
            playerFlow.await().apply {
                // A playing player is paused. Otherwise an idle player is prepared and an ended
                // one seeks to its current item's default position, and then play is called.
                when {
                    isPlaying -> pause()

                    else -> {
                        when (playbackState) {
                            Player.STATE_IDLE -> prepare()
                            Player.STATE_ENDED -> seekTo(currentMediaItemIndex, C.TIME_UNSET)
                        }

                        // Checks the state again after the first step: a player that is still idle
                        // is prepared once more, and every other state goes on to play.
                        when (playbackState) {
                            Player.STATE_IDLE -> prepare()
                            Player.STATE_BUFFERING -> Unit
                            Player.STATE_READY -> Unit
                            Player.STATE_ENDED -> Unit
                        }
                        play()
                    }
                }
            }
        }
    }
}
