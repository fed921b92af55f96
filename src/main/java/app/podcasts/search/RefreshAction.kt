/*
 * When invoked, asks the fragment's recycler adapter to retry loading.
 */
package app.podcasts.search

import de.dorvonor.oneplatform.features.podcasts.ui.search.PodcastSearchFragment

internal class RefreshAction(private val fragment: PodcastSearchFragment) : () -> Unit {
    override fun invoke() {
        fragment.podcastRecyclerAdapter.retry()
    }
}
