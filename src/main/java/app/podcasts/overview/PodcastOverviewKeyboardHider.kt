/*
 * Touch listener that hides the soft keyboard whenever the podcast overview is touched, using the
 * window token of the fragment's view.
 */
package app.podcasts.overview

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import de.dorvonor.oneplatform.features.podcasts.ui.overview.PodcastOverviewFragment
import logging.Logger

class PodcastOverviewKeyboardHider(val fragment: PodcastOverviewFragment) :
    View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        with(fragment) {
            // If the fragment has no view, nothing is hidden and no warning is logged.
            view?.let {
                it.context?.let { context ->
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(it.windowToken, 0)
                } ?: Logger.warn("Could not hide the keyboard: context is null.")
            }
        }
        // Returning false leaves the touch unconsumed, so normal handling of the event still runs.
        return false
    }
}
