/*
 * Shows an indefinite snackbar with a retry action when the adapter's refresh load fails. Append
 * and prepend errors are ignored. The fragment's refreshErrorShown flag keeps repeated error
 * states from stacking snackbars. RetryRefreshAction clears that flag, so a later failure shows
 * the snackbar again.
 */
package app.podcasts.detail

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import logging.Logger
import com.google.android.material.snackbar.Snackbar
import de.dorvonor.oneplatform.features.podcasts.ui.detail.PodcastDetailFragment
import de.dorvonor.np.R

class LoadErrorHandler(private val fragment: PodcastDetailFragment) :
    (CombinedLoadStates) -> Unit {

    override fun invoke(loadState: CombinedLoadStates) {
        if (loadState.refresh is LoadState.Error) {
            // The flag is set before the snackbar appears and is only cleared by the retry action.
            if (!fragment.refreshErrorShown) {
                Logger.log("Error during podcast refresh: ${loadState.mediator}")
                fragment.refreshErrorShown = true

                val retry = RetryRefreshAction(fragment)
                val root: View = fragment.binding.root
                Snackbar.make(
                    root,
                    root.resources.getText(R.string.podcast_episodes_error),
                    Snackbar.LENGTH_INDEFINITE
                )
                    .setAction(R.string.podcast_try_again) { retry() }
                    .apply {
                        // The snackbar is anchored above snackbarAnchor, and the gesture inset is
                        // ignored so the bottom navigation inset is not added on top of the anchor
                        // offset.
                        anchorView = fragment.binding.snackbarAnchor
                        isGestureInsetBottomIgnored = true
                    }
                    .show()
            }
        }
    }
}
