/*
 * Feeds each PagingData that the view model emits into the fragment's adapter. collectLatest
 * cancels a pending submitData when newer data arrives, so the latest generation replaces the
 * older one. collectEpisodes suspends for as long as its coroutine stays active.
 */
package app.podcasts.detail

import androidx.paging.PagingData
import app.podcasts.ui.PodcastEpisodeViewState
import de.dorvonor.oneplatform.features.podcasts.ui.detail.PodcastDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

class PagingStateCollector(private val fragment: PodcastDetailFragment) {

    /** Push new loaded episodes into the adapter. */
    suspend fun collectEpisodes() {
        val sink = PagingStateSink(fragment)
        fragment.viewModel.podcastEpisodes.collectLatest { sink.emit(it) }
    }

    private class PagingStateSink(private val fragment: PodcastDetailFragment) :
        FlowCollector<PagingData<PodcastEpisodeViewState>> {

        override suspend fun emit(value: PagingData<PodcastEpisodeViewState>) {
            // submitData suspends while this generation is displayed and returns once it is
            // replaced or cancelled.
            fragment.adapter.submitData(value)
        }
    }
}
