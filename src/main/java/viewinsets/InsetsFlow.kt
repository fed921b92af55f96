/*
 * Turns a view's inset dispatches into a flow: collecting installs an inset listener and asks for
 * a fresh dispatch, and a mapped value equal to the one before it is not emitted again.
 */
package viewinsets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The view's window insets, mapped by [map], each time they are applied; the insets are passed on
 * unconsumed, and the listener is removed when collection ends.
 */
fun <T> View.insetsFlow(map: (WindowInsetsCompat) -> T): Flow<T> = callbackFlow {
    ViewCompat.setOnApplyWindowInsetsListener(this@insetsFlow) { _, insets ->
        trySend(map(insets))
        insets
    }
    // Without this request the first value would wait until the system dispatches insets on its
    // own.
    ViewCompat.requestApplyInsets(this@insetsFlow)
    awaitClose { ViewCompat.setOnApplyWindowInsetsListener(this@insetsFlow, null) }
}.distinctUntilChanged()
