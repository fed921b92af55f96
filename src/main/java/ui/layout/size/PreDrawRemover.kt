/*
 * Cancellation handler that unregisters a PreDrawListener, falling back to the view's current
 * observer when the captured one is no longer alive.
 */
package ui.layout.size

import android.view.View
import android.view.ViewTreeObserver

class PreDrawRemover(
    private val target: ViewTarget<View>,
    private val observer: ViewTreeObserver,
    private val listener: PreDrawListener
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            target.view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }
}
