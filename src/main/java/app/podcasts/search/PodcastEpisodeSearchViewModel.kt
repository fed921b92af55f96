/*
 * Drives episode search by keeping the query in a field that the paging-source factory reads, so
 * invalidating the factory makes Pager build a new SearchEpisodePagingSource. Loaded pages are
 * mapped to result items, cached, then combined with the player state of a media controller
 * connected at construction, so rows are rebuilt whenever playback changes. Play or pause first
 * gets or saves the episode, then waits for the controller and calls the play use case. The
 * controller is released in onCleared.
 */
package app.podcasts.search

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.episode.EpisodeSearchResultItem
import androidx.media3.session.MediaController
import app.podcast.player2.connect
import app.podcast.player2.playerStateFlow
import app.podcasts.paging.SearchEpisodePagingSource
import app.podcasts.ui.PlayerState
import app.podcasts.usecase.GetOrSavePodcastEpisodeUseCase
import app.podcasts.usecase.PlayUseCase
import app.podcasts.ui.PodcastEpisodeViewState
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.guava.asListenableFuture
import kotlinx.coroutines.launch
import podcast.data.PodcastClientHolder
import java.time.ZoneId
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PodcastEpisodeSearchViewModel(
    context: Context,
    private val playbackUseCase: PlayUseCase,
    private val selectionUseCase: GetOrSavePodcastEpisodeUseCase,
    private val searchParams: PodcastClientHolder
) : ViewModel() {

    /**
     * Connecting starts at construction; the player state flow, the play action and onCleared all
     * use this same deferred.
     */
    private val dataStore: Deferred<MediaController> =
        connect(context)
    /**
     * distinctUntilChanged keeps an equal repeated state from remapping every row in the combine
     * below.
     */
    private val currentItem: Flow<PlayerState> =
        dataStore.playerStateFlow().distinctUntilChanged()
    /**
     * Read only when the factory creates a source, so a new query takes effect after invalidate.
     */
    private var searchQuery: String = ""
    /**
     * Starts at 0 and is set from each mapped pair's second value, not at load start.
     */
    private val loadingState: MutableStateFlow<Int> = MutableStateFlow(0)
    val loadingFlow: StateFlow<Int> = loadingState.asStateFlow()

    private val pagingSourceCache =
        InvalidatingPagingSourceFactory { SearchEpisodePagingSource(searchQuery, searchParams.client) }
    /**
     * Pages of 25 with placeholders; past 200 loaded items, older pages are dropped.
     */
    private val pager = Pager(
        PagingConfig(pageSize = 25, enablePlaceholders = true, maxSize = 200),
        pagingSourceFactory = { pagingSourceCache() }
    )

    /**
     * cachedIn keeps loaded pages in viewModelScope, so later collectors share them instead of
     * starting a new load.
     */
    private val episodePagingFlow: Flow<PagingData<EpisodeSearchResultItem>> = pager.flow
        .map { pages ->
            pages.map { pair ->
                loadingState.value = pair.second
                val item = pair.first
                EpisodeSearchResultItem(
                    id = item.id,
                    parentId = item.parentId,
                    thumbnailBig = item.parentLogo630x630,
                    thumbnailSmall = item.parentLogo300x300,
                    duration = item.duration,
                    title = item.title,
                    description = item.description,
                    parentTitle = item.parentTitle,
                    publishDate = item.publishDate?.toInstant()
                        ?.atZone(ZoneId.systemDefault())?.toLocalDateTime(),
                    url = item.url
                )
            }
        }.cachedIn(viewModelScope)

    /**
     * combine re-emits when either input changes, so every row's view state is recreated with the
     * latest player state.
     */
    val episodePagingData: Flow<PagingData<PodcastEpisodeViewState>> =
        episodePagingFlow.combine(currentItem) { paging, item ->
            paging.map {
                PodcastEpisodeViewState.PodcastEpisodeViewStateFactory.create(
                    PodcastEpisode(
                        it.id,
                        0,
                        it.parentId,
                        it.title,
                        it.description,
                        it.publishDate,
                        it.duration?.toDuration(DurationUnit.SECONDS) ?: Duration.ZERO,
                        Duration.ZERO,
                        it.url
                    ),
                    item,
                    PodcastItem(
                        id = it.parentId,
                        title = it.parentTitle,
                        description = "",
                        thumbnailBig = it.thumbnailBig,
                        thumbnailSmall = it.thumbnailSmall,
                        thumbnailHighlight = it.thumbnailBig
                    )
                )
            }
        }

    /**
     * Converts the deferred into the future that releaseFuture takes, ending the connection opened
     * in dataStore.
     */
    override fun onCleared() {
        MediaController.releaseFuture(dataStore.asListenableFuture())
    }

    sealed class SearchAction {

        data class PerformSearch(val searchQuery: String) : SearchAction()

        data class PlayPauseClicked(val item: PodcastEpisodeViewState) : SearchAction()
    }

    fun handleAction(action: SearchAction) {
        when (action) {
            is SearchAction.PerformSearch -> {
                // Empty queries are ignored, so the previous results stay.
                if (action.searchQuery.isNotEmpty()) {
                    searchQuery = action.searchQuery
                    // Ends the current source; Pager then calls the factory again, which reads the
                    // updated searchQuery.
                    pagingSourceCache.invalidate()
                }
            }
            is SearchAction.PlayPauseClicked -> {
                viewModelScope.launch {
                    selectionUseCase.getOrSaveEpisode(action.item)
                    // Suspends until the controller is connected.
                    val currentState = dataStore.await()
                    // Passes the opposite of the row's isPlaying flag, so the tap toggles from
                    // what the row showed.
                    playbackUseCase.play(
                        currentState,
                        !action.item.isPlaying,
                        action.item.parentPodcast.id,
                        action.item.episode.episodeId
                    )
                }
            }
        }
    }
}
