/*
 * Collects paged search results from the view model and submits each emission to the fragment's
 * recycler adapter, tied to the fragment's view lifecycle.
 */
package app.podcasts.search

import de.dorvonor.oneplatform.features.podcasts.ui.search.PodcastSearchFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Part of [PodcastSearchFragment]
 */

/**
 * Submits the data emitted by [PodcastSearchViewModel.resultList] to [fragment.podcastRecyclerAdapter].
 */
internal class UpdateResultListLambda(
    private val fragment: PodcastSearchFragment
) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels handling of older paging data once newer data is emitted.
        return fragment.viewModel.resultList.collectLatest { pagingData ->
            fragment.podcastRecyclerAdapter.submitData(fragment.viewLifecycleOwner.lifecycle, pagingData)
        }
    }
}
