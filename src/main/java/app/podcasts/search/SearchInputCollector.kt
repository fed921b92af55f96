/*
 * Runs a search for each query the shared podcast view model emits while the fragment is started,
 * storing the query and scrolling the list back to the top.
 */
package app.podcasts.search

import app.podcasts.search.PodcastEpisodeSearchViewModel.SearchAction
import android.view.View
import androidx.lifecycle.whenStarted
import logging.Logger
import kotlinx.coroutines.flow.collect

internal suspend fun PodcastEpisodeSearchFragment.collectSearchInput() {
    lifecycle.whenStarted {
        podcastViewModel.value.queryFlow.collect { nextQuery ->
            Logger.debug("Perform search (episode) with search query '$nextQuery'.")
            when {
                // A repeated query skips a new search unless the error view is showing, so an
                // error screen reruns the same query.
                nextQuery == query && binding.errorView.visibility != View.VISIBLE -> {
                    query = nextQuery
                    binding.list.scrollToPosition(0)
                }
                else -> {
                    searchViewModel.handleAction(SearchAction.PerformSearch(nextQuery))
                    query = nextQuery
                    binding.list.scrollToPosition(0)
                }
            }
        }
    }
}
