/*
 * Retries the episode adapter's failed paging load when invoked from a click.
 */
package app.podcasts.search

class RetryOnClickAction(private val fragment: PodcastEpisodeSearchFragment) : () -> Unit {
    override fun invoke() {
        fragment.episodeRecyclerAdapter.retry()
    }
}
