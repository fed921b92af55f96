/*
 * Turns view attach callbacks into a cold flow in which each collection registers its own
 * listener. Detaching from a window emits nothing.
 */
package app.podcast.player

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits each time this view is attached to a window and [handled] answers true; the listener is
 * removed when the collector stops.
 */
fun View.attachedFlow(handled: () -> Boolean): Flow<Unit> = callbackFlow {
    val listener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // trySend does not suspend; if the channel cannot take the value, that emission is
            // dropped instead of blocking the callback.
            if (handled()) trySend(Unit)
        }

        override fun onViewDetachedFromWindow(v: View) = Unit
    }
    addOnAttachStateChangeListener(listener)
    // awaitClose keeps the flow alive until the collector is cancelled and then unregisters, so no
    // listener outlives its collector.
    awaitClose { removeOnAttachStateChangeListener(listener) }
}
