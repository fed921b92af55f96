/*
 * Submits each new episode PagingData to the adapter, cancelling the previous submission when
 * newer data arrives.
 */
package app.podcasts.search

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PodcastEpisodeSearchFragment.collectPlayStateChange() {
    searchViewModel.episodePagingData.collectLatest {
        episodeRecyclerAdapter.submitData(viewLifecycleOwner.lifecycle, it)
    }
}
