/*
 * Resolves a view's size, measuring it at once when possible and otherwise suspending until a
 * pre-draw pass yields a size.
 */
package ui.layout.size

import android.view.View
import kotlinx.coroutines.suspendCancellableCoroutine

/** An [ViewTarget] implementation that measures the layout pass of a [view]. */
data class ViewSizeResolver<T : View>(
    override val view: T,
    override val subtractPadding: Boolean
) : ViewTarget<T> {

    override suspend fun resolveSize(): Size {
        return ViewTarget.ViewSizes.measure(this) ?: suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val preDrawListener = PreDrawListener(this, viewTreeObserver, continuation)
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
            // On cancellation the listener is removed, so it cannot resume the continuation or
            // linger on the view.
            continuation.invokeOnCancellation(
                PreDrawRemover(this, viewTreeObserver, preDrawListener)
            )
        }

    }
}
