package app.podcast.player2

import androidx.media3.ui.PlayerControlView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits the position (ms) on every progress tick of this view; the listener is cleared on close.
 */
fun PlayerControlView.progressUpdate() = callbackFlow<Long> {
    setProgressUpdateListener { position, _ -> trySend(position) }
    awaitClose {
        setProgressUpdateListener(null)
    }
}
