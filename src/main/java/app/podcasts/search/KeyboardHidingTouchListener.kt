package app.podcasts.search

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import logging.Logger

/**
 * A View.OnTouchListener implementation that hides the soft keyboard when the user touches the view.
 */
class KeyboardHidingTouchListener(private val fragment: PodcastEpisodeSearchFragment) : View.OnTouchListener {

    /**
     * Callback when the touch event occurs on the view.
     *
     * @param view The View tapped.
     * @param event The motion event.
     * @return false since we don't want the touch to be consumed.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Uses the fragment's root view for the window token; before the view exists or after it
        // is destroyed this does nothing.
        fragment.view?.apply {
            if (context != null) {
                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Flags 0 hides the keyboard whether it was shown explicitly or implicitly.
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
            } else {
                Logger.log("Could not hide the keyboard: context is null.")
            }
        }
        // Returning false leaves the event to the list, so scrolling and clicks still work.
        return false
    }
}
