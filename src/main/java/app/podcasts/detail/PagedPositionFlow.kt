package app.podcasts.detail

import androidx.media3.common.Player

import app.podcasts.ui.PodcastEpisodeViewState

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import androidx.paging.PagingData
import androidx.paging.map

/**
 * On every tick of [flow], re-emits [pagingData] with the progress of the episode
 * that is currently loaded in [player] replaced by the player's current position.
 */
class PagedPositionFlow constructor(
        private val flow: Flow<Unit>,
        private val pagingData: PagingData<PodcastEpisodeViewState>,
        private val player: Player,
) : Flow<PagingData<PodcastEpisodeViewState>> {
	override suspend fun collect(collector: FlowCollector<PagingData<PodcastEpisodeViewState>>) {
		// Each tick from flow re-maps the same pagingData, so one PagingData is emitted per tick.
		flow.collect {
			val updated = pagingData.map { episodeViewState ->
				if (episodeViewState.episode.episodeId == player.currentMediaItem?.mediaId) {
					// Player positions are in milliseconds; for example 90000 becomes a duration
					// of 1m 30s.
					val progress = player.currentPosition.toDuration(DurationUnit.MILLISECONDS)
					episodeViewState.copy(episode = episodeViewState.episode.copy(position = progress))
				} else {
					episodeViewState
				}
			}
			collector.emit(updated)
		}
	}
}
