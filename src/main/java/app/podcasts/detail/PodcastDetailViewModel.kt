/*
 * Holds the state of a podcast detail screen: the podcast item, a media controller connection and
 * a paged episode list. Pages come from a Pager over the local repository, with a remote mediator
 * keyed by podcastId. Each page is mapped to view states using the latest player state and podcast
 * item. The podcast item starts as the value passed in and is replaced when the repository lookup
 * in init finishes. The controller obtained at construction is released in onCleared.
 */
package app.podcasts.detail

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import androidx.media3.session.MediaController

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.Pager
import androidx.paging.cachedIn
import androidx.paging.map

import app.podcast.player2.connect
import app.podcast.player2.playerStateFlow
import app.podcast.player2.Ticker
import app.podcasts.ui.PodcastEpisodeViewState
import app.podcasts.usecase.EpisodeRepositoryHolder
import app.podcasts.usecase.PlayWithPlaylistUseCase
import app.podcasts.usecase.RepositoryHolder

import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.guava.asListenableFuture
import kotlinx.coroutines.launch

import podcast.data.EpisodeFlowProvider
import podcast.data.PagedPodcastEpisodesFlow
import podcast.data.PodcastPagingMediator

@OptIn(ExperimentalPagingApi::class)
class PodcastDetailViewModel constructor(
	context: Context,
	val podcastId: String,
	podcastItem: PodcastItem?,
	episodeRepositoryHolder: EpisodeRepositoryHolder,
	repositoryHolder: RepositoryHolder,
	val playWithPlaylistUseCase: PlayWithPlaylistUseCase,
) : ViewModel() {
	/**
	 * podcastEpisodes filters out nulls, so no episode list is emitted while this value is null.
	 */
	val podcastItemState = MutableStateFlow<PodcastItem?>(podcastItem)
	val podcastItemFlow = podcastItemState.asStateFlow()

	val player = connect(context)
	val playbackState = player.playerStateFlow().filterNotNull()

	private val repository = episodeRepositoryHolder.repository

	/**
	 * Each page loads ten episodes.
	 */
	private val pagingConfig = PagingConfig(pageSize = 10)
	private val pagingMediator =
		PodcastPagingMediator(podcastId, repository.database, repository.remoteSource)

	private val pager = Pager(
		config = pagingConfig,
		remoteMediator = pagingMediator,
		pagingSourceFactory = EpisodeFlowProvider(repository, podcastId)
	)

	/**
	 * Caching in viewModelScope lets the combined flow below collect the pages again without
	 * reloading them.
	 */
	private val episodesState =
		PagedPodcastEpisodesFlow(pager.flow).cachedIn(viewModelScope)

	// While the player is playing, the list is refreshed every second with the current playback position.
	val podcastEpisodes = combine(
		episodesState, playbackState, podcastItemFlow.filterNotNull()
	) { pagingData, playerState, podcastItem ->
		pagingData.map { episode ->
			PodcastEpisodeViewState.PodcastEpisodeViewStateFactory.create(
				episode,
				playerState,
				podcastItem
			)
		}
	}.transformLatest { pagingData ->
		val player1 = player.await()
		// isPlaying is read once per upstream emission. transformLatest cancels the running ticker
		// whenever new paging data, player state or podcast item arrives, so ticking starts or
		// stops only at those moments.
		val flow: Flow<PagingData<PodcastEpisodeViewState>> = if (player1.isPlaying) {
			PagedPositionFlow(flow(Ticker(0L, 1.seconds)), pagingData, player1)
		} else flowOf(pagingData)

		emitAll(flow)
	}.cachedIn(viewModelScope)

	init {
		viewModelScope.launch {
			// Replaces the value passed in at construction with the repository's result for
			// podcastId.
			podcastItemState.value = repositoryHolder.repository.findPodcast(podcastId)
		}
	}

	override fun onCleared() {
		// Releases the controller whose future was created by connect when the ViewModel was
		// constructed.
		MediaController.releaseFuture(player.asListenableFuture())
	}
}
