/*
 * Hides the soft keyboard for the given fragment's window on each touch, then returns false so the
 * touch is not consumed and the view's own handling still runs.
 */
package app.podcasts.search

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import logging.Logger
import de.dorvonor.oneplatform.features.podcasts.ui.search.PodcastSearchFragment

class KeyboardHideOnTouchListener(private val fragment: PodcastSearchFragment) :
    View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Before the fragment has a view, or after it is gone, nothing is hidden.
        val view = fragment.view ?: return false
        if (view.context != null) {
            val mgr =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            mgr.hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            Logger.log("Could not hide the keyboard: context is null.")
        }

        return false
    }
}
