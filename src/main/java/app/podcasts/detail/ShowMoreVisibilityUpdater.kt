/*
 * A Runnable meant to run after layout. It hides the header subtitle when the description's last
 * line is not truncated, and it never shows the subtitle again.
 */
package app.podcasts.detail

import androidx.core.view.isGone
import de.dorvonor.oneplatform.features.podcasts.ui.custom.ExpandableTextView
import de.dorvonor.oneplatform.features.podcasts.ui.detail.PodcastDetailFragment

class ShowMoreVisibilityUpdater(
    private val view: ExpandableTextView,
    private val fragment: PodcastDetailFragment
) : Runnable {
    override fun run() {
        // view.layout is null before the first layout pass, and in that case checkNotNull throws
        // IllegalStateException.
        val layout = checkNotNull(view.layout) { "This method must be called after the layout is initialized" }
        // Only the last line counts; with three lines whose last line has 0 ellipsized characters,
        // the subtitle is hidden.
        val isEllipsized = view.isEllipsized && layout.getEllipsisCount(layout.lineCount - 1) > 0
        if (!isEllipsized) {
            fragment.binding.header.subtitle.isGone = true
        }
    }
}
