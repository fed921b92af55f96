/*
 * Wraps a view's scroll callback in a flow whose listener lives exactly as long as its collector.
 */
package webview.scroll

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * One scroll of a view's content; scrollY is the vertical position after it, 0 at the top.
 */
data class ScrollEvent(val scrollY: Int)

/**
 * Emits each scroll of this view while collected. The view has one scroll listener, so this one
 * replaces any other until collection ends, when it is removed.
 */
fun View.scrollEvents(): Flow<ScrollEvent> = callbackFlow {
    /**
     * trySend never suspends the UI-thread callback; if the channel's buffer is full, the event is
     * dropped.
     */
    setOnScrollChangeListener { _, _, scrollY, _, _ -> trySend(ScrollEvent(scrollY)) }
    awaitClose { setOnScrollChangeListener(null) }
}
