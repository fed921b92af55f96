/*
 * Asks the episode adapter to retry its failed paging load.
 */
package app.podcasts.search

class RetryFunction(private val fragment: PodcastEpisodeSearchFragment) : () -> Unit {
    override fun invoke() {
        fragment.episodeRecyclerAdapter.retry()
    }
}
