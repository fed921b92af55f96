/*
 * Click listeners that ignore repeat clicks within a second, with the last run time kept
 * separately for each listener.
 */
package de.dorvonor.oneplatform.common.auth.ui.navigationlogin.loginregister

import android.os.SystemClock
import android.view.View

/** Runs [action] on a click, but not for a click within a second of the last one that ran it. */
fun View.onClickWithDebounce(action: () -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // 0 means the action has never run. For example, clicks at 5000, 5400 and 6000 ms run,
        // skip, then run.
        if (last == 0L || now - last >= 1000) {
            last = now
            action()
        }
    }
}

/** [onClickWithDebounce] for a click listener, which gets this view. */
fun View.onClickWithDebounce(listener: View.OnClickListener) = onClickWithDebounce { listener.onClick(this) }
