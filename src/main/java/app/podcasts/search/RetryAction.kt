/*
 * Function object that retries loading through the fragment's recycler adapter when invoked.
 */
package app.podcasts.search

import de.dorvonor.oneplatform.features.podcasts.ui.search.PodcastSearchFragment

internal class RetryAction(private val fragment: PodcastSearchFragment) : () -> Unit {
    override fun invoke() {
        fragment.podcastRecyclerAdapter.retry()
    }
}
