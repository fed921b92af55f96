/*
 * Scrolls the episode list to the top whenever the refresh load state settles to NotLoading.
 * Adapter load states are first deduplicated by their refresh state, then filtered by
 * LoadStateFilter, then handed to ScrollToTopCollector. collectLoadingState suspends until its
 * coroutine is cancelled.
 */
package app.podcasts.detail

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import de.dorvonor.oneplatform.features.podcasts.ui.detail.PodcastDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy

class LoadingStateCollector(private val fragment: PodcastDetailFragment) {

    /** Scroll to top after data load. */
    suspend fun collectLoadingState() {
        fragment.adapter.loadStateFlow
            .distinctUntilChangedBy(LoadStateSelector)
            .collect(LoadStateFilter(ScrollToTopCollector(fragment)))
    }

    private object LoadStateSelector : (CombinedLoadStates) -> LoadState {
        override fun invoke(loadStates: CombinedLoadStates): LoadState = loadStates.refresh
    }

    private class ScrollToTopCollector(private val fragment: PodcastDetailFragment) :
        FlowCollector<CombinedLoadStates> {

        override suspend fun emit(value: CombinedLoadStates) {
            // The emitted states are ignored; reaching this point already means that refresh
            // changed to NotLoading.
            fragment.binding.list.scrollToPosition(0)
        }
    }
}
