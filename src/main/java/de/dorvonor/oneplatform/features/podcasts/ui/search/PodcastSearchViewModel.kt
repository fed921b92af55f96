/*
 * Backs a podcast search screen with paged results for the current query and a running total
 * count. A Pager requests SearchPodcastPagingSource instances from an invalidating factory, and
 * PagingDataFlow routes every emission through PagingDataCollector. That collector turns each
 * (Playable, count) pair into a PodcastSearchResultItem and writes the count into resultCount.
 * handleEvent stores a new query and invalidates the factory so the Pager builds a source that
 * reads it. Click events run ItemClickedLambda in viewModelScope.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.podcast.dto.Playable
import app.podcast2.PodcastSearchResultItem
import app.podcasts.paging.SearchPodcastPagingSource
import app.podcasts.search.ItemClickedLambda
import app.podcasts.usecase.InsertPodcastUseCase
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import podcast.data.PodcastClientHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PodcastSearchViewModel(
    private val searchRepository: PodcastClientHolder,
    val insertPodcastUseCase: InsertPodcastUseCase,
) : ViewModel() {

    /**
     * Has no replay or buffer, so an item emitted while nothing collects effects is lost.
     */
    val mutableEffects = MutableSharedFlow<PodcastItem>()
    val effects = mutableEffects.asSharedFlow()

    /**
     * Only read when the factory builds a source, so a new value takes effect after invalidate().
     */
    var query = ""
        private set

    /**
     * invalidate() invalidates every source this factory has produced, and the Pager then calls
     * the lambda for a fresh one.
     */
    private val pagingSourceFactory = InvalidatingPagingSourceFactory {
        SearchPodcastPagingSource(
            query = query,
            podcastRadioClient = searchRepository.client,
        )
    }

    /**
     * Stays 0 until the first item is mapped, and a new search does not reset it.
     */
    private val _totalCountFlow = MutableStateFlow(0)
    val resultCount = _totalCountFlow.asStateFlow()

    // Maps each paged (item, total count) pair to a search result item and publishes the total count
    private class PagingDataCollector(
        private val collector: FlowCollector<PagingData<PodcastSearchResultItem>>,
        private val viewModel: PodcastSearchViewModel,
    ) : FlowCollector<PagingData<Pair<Playable, Int>>> {
        override suspend fun emit(value: PagingData<Pair<Playable, Int>>) {
            collector.emit(value = value.map {
                // Set during item mapping, so it holds the count from the most recently mapped
                // pair.
                viewModel._totalCountFlow.value = it.second
                val item = it.first
                PodcastSearchResultItem(
                    id = item.id,
                    thumbnailSmall = item.logo300x300,
                    thumbnailBig = item.logo630x630,
                    name = item.name,
                    playable = item.playable
                )
            })
        }
    }

    /**
     * Each downstream collector gets its own PagingDataCollector around the Pager flow.
     */
    private class PagingDataFlow(
        private val flow: Flow<PagingData<Pair<Playable, Int>>>,
        private val viewModel: PodcastSearchViewModel,
    ) : Flow<PagingData<PodcastSearchResultItem>> {
        override suspend fun collect(collector: FlowCollector<PagingData<PodcastSearchResultItem>>) {
            flow.collect(
                collector = PagingDataCollector(
                    collector = collector,
                    viewModel = viewModel
                )
            )
        }
    }

    /**
     * prefetchDistance defaults to pageSize, so maxSize must be at least 25 + 2·25 = 75. With 200,
     * about eight pages stay in memory before the oldest are dropped. cachedIn shares loaded pages
     * between collectors while the ViewModel lives.
     */
    val resultList = PagingDataFlow(
        flow = Pager(
            config = PagingConfig(pageSize = 25, enablePlaceholders = false, maxSize = 200),
            pagingSourceFactory = pagingSourceFactory
        ).flow,
        viewModel = this
    ).cachedIn(viewModelScope)

    fun handleEvent(event: SearchEvent) {
        when (event) {
            is SearchEvent.PerformSearch -> {
                val searchQuery = event.searchQuery
                // An empty query is ignored, so the previous query and its results stay.
                if (searchQuery.isNotEmpty()) {
                    query = searchQuery
                    // Must follow the assignment, or the new source would still read the old
                    // query.
                    pagingSourceFactory.invalidate()
                }
            }

            is SearchEvent.ItemClicked -> viewModelScope.launch(block = ItemClickedLambda(this, event.item))
        }
    }

    sealed class SearchEvent {
        data class PerformSearch(val searchQuery: String) : SearchEvent()
        data class ItemClicked(val item: PodcastSearchResultItem) : SearchEvent()
    }
}
