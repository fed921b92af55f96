package app.podcast.player2

import androidx.media3.ui.PlayerControlView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits Unit on every progress tick of this view; the listener is cleared on close.
 */
fun PlayerControlView.progressUpdate() = callbackFlow<Unit> {
    setProgressUpdateListener { _, _ -> trySend(Unit) }
    awaitClose {
        setProgressUpdateListener(null)
    }
}
