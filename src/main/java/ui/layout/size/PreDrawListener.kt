/*
 * Waits until a view becomes measurable and then hands its size to a suspended coroutine. On each
 * pre-draw pass it measures the target, and once a size exists it unregisters itself and resumes
 * the coroutine.
 */
package ui.layout.size

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PreDrawListener(
    private val target: ViewTarget<View>,
    private val observer: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size>
) : ViewTreeObserver.OnPreDrawListener {

    private var dispatched = false

    override fun onPreDraw(): Boolean {
        val size = ViewTarget.ViewSizes.measure(target)
        if (size != null) {
            // Remove this pre draw listener from the view's view tree observer.
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(this)
            } else {
                // A dead observer cannot be used, so the view's current observer is asked instead.
                target.view.viewTreeObserver.removeOnPreDrawListener(this)
            }

            // Keeps a second pass from resuming the continuation twice.
            if (!dispatched) {
                dispatched = true

                // Resume with the new size.
                continuation.resume(size)
            }
        }
        // Returning true lets the current draw go ahead.
        return true
    }
}
