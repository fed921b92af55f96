package app.podcasts.search

import de.dorvonor.oneplatform.features.podcasts.ui.search.PodcastSearchFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Part of [PodcastSearchFragment]
 */

/**
 * Triggered when a new count of search result has been emitted.
 */
internal class CollectResultCountLambda(
    private val fragment: PodcastSearchFragment
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The collect call suspends for as long as resultCount keeps emitting.
        return fragment.viewModel.resultCount.collect { count ->
            if (count == 0) {
                fragment.showEmptyResults()
            } else {
                fragment.showResultCount(count)
            }
        }
    }
}
