/*
 * Retry action for the snackbar: it clears refreshErrorShown first so that a new failure shows a
 * snackbar again, then retries the adapter's failed loads.
 */
package app.podcasts.detail

import de.dorvonor.oneplatform.features.podcasts.ui.detail.PodcastDetailFragment

class RetryRefreshAction(private val fragment: PodcastDetailFragment) : () -> Unit {

    override fun invoke() {
        fragment.refreshErrorShown = false
        fragment.adapter.retry()
    }
}
